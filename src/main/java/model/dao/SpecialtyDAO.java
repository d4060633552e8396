/*
 * Loads every row of the specialties table as Specialty objects, ordered by specialty_name.
 * readFromResultSet is public, so other queries can reuse it, but it reads only specialty_id and
 * specialty_name from whatever row it is given. The method relies on a caller-supplied connection,
 * which it never commits or closes.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.Specialty;

/**********************************************************************************
 * Methods for interfacing with specialties.
 **********************************************************************************/
public class SpecialtyDAO
{
    /**
     * The whole table is selected, even though only two columns are read.
     */
    private static final String SELECT_ALL_SORTED_SQL = "select * from specialties order by specialty_name";

    public static final List selectAllSortedByName(Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List specialties = new ArrayList();
        try
        {
            ps = connection.prepareStatement(SELECT_ALL_SORTED_SQL);
            rs = ps.executeQuery();
            while (rs.next())
            {
                Specialty specialty = readFromResultSet(rs);

                specialties.add(specialty);
            }
            return specialties;
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    public static final Specialty readFromResultSet(ResultSet rs) throws SQLException
    {
        Specialty newSpecialty = new Specialty();
        newSpecialty.setId(rs.getInt("specialty_id"));
        newSpecialty.setName(rs.getString("specialty_name"));
        return newSpecialty;
    }
}
