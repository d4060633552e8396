/*
 * Checks portal events that share one code, which are listed by their order field rather than by
 * insert order. It also checks that specialties are listed by name.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import garlavan.shared.model.PortalEvent;
import garlavan.shared.model.Specialty;

public class PortalEventsAndSpecialtiesTest extends DatabaseTestCase {

	@Test
	public void eventOptionsInOrder() throws Exception {
		sql("DELETE FROM portal_events");
		// The dinner is inserted first but has order 2, so it comes second in the list.
		PortalEventDAO.insert(con, event("CONV", "Convention dinner", 2, true));
		PortalEventDAO.insert(con, event("CONV", "Convention", 1, false));
		List options = PortalEventDAO.selectAllByCode(con, "CONV");
		assertEquals(2, options.size());
		PortalEvent first = (PortalEvent) options.get(0);
		assertEquals("Convention", first.getName());
		PortalEvent second = (PortalEvent) options.get(1);
		assertTrue(second.isExtra());
		// Every event starts with a fee of 30 from the helper, so reading back 45 shows the update
		// was written.
		second.setRegistrationFee(45);
		PortalEventDAO.update(con, second);
		assertEquals(45, PortalEventDAO.select(con, second.getId()).getRegistrationFee(), 0);
		PortalEventDAO.delete(con, first.getId());
		// With the order-1 event deleted, the name for the code comes from the one remaining
		// event.
		assertEquals("Convention dinner", PortalEventDAO.selectNameByCode(con, "CONV"));
	}

	@Test
	public void specialtiesByName() throws Exception {
		// Real estate is inserted first, so Farm equipment coming first shows the list is sorted
		// by name.
		sql("DELETE FROM specialties",
			"INSERT INTO specialties SET specialty_name = 'Real estate'",
			"INSERT INTO specialties SET specialty_name = 'Farm equipment'");
		List specialties = SpecialtyDAO.selectAllSortedByName(con);
		assertEquals("Farm equipment", ((Specialty) specialties.get(0)).getName());
		assertEquals(2, specialties.size());
	}

	private PortalEvent event(String code, String name, int order, boolean extra) {
		PortalEvent e = new PortalEvent();
		e.setCode(code);
		e.setName(name);
		e.setOrder(order);
		e.setExtra(extra);
		e.setRegistrationFee(30);
		return e;
	}
}
