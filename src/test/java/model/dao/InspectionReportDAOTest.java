/*
 * Stores two inspection points for auction 1001, one with a measure and one without. It then reads
 * them for one lot and for the whole auction, where lot 0 is expected to return every point.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

import garlavan.shared.model.InspectionReportPoint;

public class InspectionReportDAOTest extends DatabaseTestCase {

	@Test
	public void pointsOfALot() throws Exception {
		sql("DELETE FROM inspection_report WHERE auction_id = 1001");
		InspectionReportDAO.insert(con, point(1, "Tyres", new BigDecimal("7.5")));
		InspectionReportDAO.insert(con, point(2, "Paint", null));
		List<InspectionReportPoint> lot1 = InspectionReportDAO.load(con, 1001, 1);
		assertEquals(1, lot1.size());
		assertEquals("Tyres", lot1.get(0).getPointName());
		// compareTo is used instead of equals, because BigDecimal equals also compares scale, and
		// the value read back may carry a different scale than 7.5.
		assertEquals(0, new BigDecimal("7.5").compareTo(lot1.get(0).getMeasure()));
		assertTrue(lot1.get(0).isMeasureFlag());
		assertEquals(2, InspectionReportDAO.load(con, 1001, 0).size());
		// Deleting lot 1 leaves only the Paint point of lot 2.
		InspectionReportDAO.delete(con, 1001, 1);
		assertEquals(1, InspectionReportDAO.load(con, 1001, 0).size());
	}

	private InspectionReportPoint point(int itemId, String name, BigDecimal measure) {
		InspectionReportPoint p = new InspectionReportPoint();
		p.setAuctionId(1001);
		p.setItemId(itemId);
		p.setPointName(name);
		// The flag follows whether a measure is given, so Paint is stored with a null measure and
		// a false flag.
		p.setMeasureFlag(measure != null);
		p.setMeasure(measure);
		p.setUnitCode("mm");
		return p;
	}
}
