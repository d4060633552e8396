/*
 * Covers categories in two setups. In the first, a master auction holds the categories and the
 * lots, and a ring auction sharing its inventory lists only the categories of lots assigned to
 * that ring. In the second, categories under auction id 0 form a tree through a master id. Saving
 * a category with an existing name and parent updates that row rather than adding a new one.
 */
package model.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import garlavan.shared.model.Category;

public class CategoriesDAOTest extends DatabaseTestCase {

	@Test
	public void ringAuctionShowsTheCategoriesOfItsLotsInTheMaster() throws Exception {
		// Auction 402 is a ring of master 401 with share_inventory set, and no live_categories
		// rows are made for 402.
		sql("DELETE FROM live_auctions WHERE id_number IN (401, 402)",
			"DELETE FROM live_items WHERE live_auction_id = 401",
			"DELETE FROM live_categories WHERE auction_id = 401",
			"INSERT INTO live_auctions SET id_number = 401, title = 'Master'",
			"INSERT INTO live_auctions SET id_number = 402, title = 'Ring 1', master_auction_id = 401, share_inventory = 1");
		Category tractors = new Category();
		tractors.setAuctionId(401);
		tractors.setCategoryName("Tractors");
		// Categories are inserted in two ways, statically with a Category object and through an
		// instance, and both land in auction 401.
		CategoryDAO.insert(con, tractors);
		CategoryDAO trucks = new CategoryDAO(con);
		trucks.setAuctionId(401);
		trucks.setCategoryName("Trucks");
		trucks.insert();
		// The generated ids are read back by name so the lots below can point at them.
		int tractorsId = CategoryDAO.selectByName(con, 401, "Tractors").getId();
		int trucksId = CategoryDAO.selectByName(con, 401, "Trucks").getId();
		// Only the Tractors lot belongs to ring 402, while the Trucks lot points at ring 403,
		// which no auction row defines.
		sql("INSERT INTO live_items SET live_auction_id = 401, ring_auction_id = 402, item_id = '1', category_id = " + tractorsId,
			"INSERT INTO live_items SET live_auction_id = 401, ring_auction_id = 403, item_id = '2', category_id = " + trucksId);

		List ring = CategoriesDAO.getAllCategories(con, 402);
		assertEquals(1, ring.size());
		assertEquals("Tractors", ((CategoryDAO) ring.get(0)).getCategoryName());
		// The master itself still sees both categories.
		assertEquals(2, CategoriesDAO.getAllCategories(con, 401).size());
		// The count of one is the single Tractors lot in ring 402.
		assertEquals(1, ((CategoryDAO) CategoriesDAO.select(con, 402, true, null).get(0)).getItemCount());
	}

	@Test
	public void masterCategoryTree() throws Exception {
		sql("DELETE FROM live_categories WHERE auction_id = 0");
		Category equipment = new Category();
		equipment.setCategoryName("Equipment");
		NewCategoriesDAO.save(con, equipment);
		Category tractors = new Category();
		tractors.setCategoryName("Tractors");
		// equipment.getId() is read after save, so save is expected to set the new id on the
		// object.
		tractors.setMasterId(equipment.getId());
		NewCategoriesDAO.save(con, tractors);

		Category again = new Category();
		again.setCategoryName("Tractors");
		again.setMasterId(equipment.getId());
		again.setExternalId("T-1");
		NewCategoriesDAO.save(con, again);
		// With the same name and the same master, the existing id is reused and the external id is
		// written onto that row.
		assertEquals(tractors.getId(), again.getId());
		Category read = CategoryDAO.selectByName(con, 0, "Tractors");
		assertEquals("T-1", read.getExternalId());
		// Two rows rather than three confirm that no duplicate was added.
		assertEquals(2, CategoryDAO.selectAllByAuctionId(con, 0).size());
	}
}
