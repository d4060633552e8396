/*
 * Checks images, documents and links keyed by auction and lot. An image hangs either on an auction
 * (lot 0) or on a lot (auction 0), and the auction-wide reads are expected to reach lot images
 * through live_items. Documents are found by URL or by auction and item, and links by auction and
 * item. Each is stored, read, changed or deleted, and read back.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import garlavan.shared.model.Document;
import garlavan.shared.model.Image;
import garlavan.shared.model.Link;

public class ImagesDocumentsLinksTest extends DatabaseTestCase {

	@Test
	public void auctionAndLotImages() throws Exception {
		sql("DELETE FROM live_items WHERE live_auction_id = 701",
			"DELETE FROM live_images WHERE live_auction_id = 701 OR live_item_id = 7011",
			"INSERT INTO live_items SET item_number = 7011, live_auction_id = 701, item_id = '5'");
		// The poster is stored with lot 0 and flagged as main, while the lot image carries auction
		// 0 and only lot number 7011.
		ImageDAO.insert(con, image(701, 0, "poster.jpg", true));
		ImageDAO.insert(con, image(0, 7011, "lot5.jpg", false));

		assertEquals("poster.jpg", ImageDAO.selectMainImage(con, 701).getImageName());
		// The lot image is found by auction 701 and lot id '5', which reaches it through
		// live_items even though it was stored with auction 0.
		assertEquals("lot5.jpg", ((Image) ImagesDAO.getImages(con, 701, "5").get(0)).getImageName());
		// With true passed, both the poster and the lot image are counted.
		assertEquals(2, ImagesDAO.getAuctionImages(con, 701, true).size());
		ImagesDAO.deleteAuctionLotImages(con, 701);
		assertTrue(ImagesDAO.getImages(con, 701, "5").isEmpty());
	}

	@Test
	public void documentsAndLinks() throws Exception {
		sql("DELETE FROM live_docs WHERE auction_id = 702", "DELETE FROM live_links WHERE auction_id = 702");
		Document doc = new Document();
		doc.setAuctionId(702);
		doc.setName("Terms");
		doc.setUrl("http://127.0.0.1/terms.pdf");
		DocumentsDAO.insert(con, doc);
		Document read = DocumentsDAO.load(con, "http://127.0.0.1/terms.pdf");
		assertEquals("Terms", read.getName());
		read.setName("Terms of sale");
		// The object read back is passed to update, so the rename lands on the stored document.
		DocumentsDAO.update(con, read);
		// Loading with item 0 returns the document, which was stored without an item id set.
		assertEquals("Terms of sale", ((Document) DocumentsDAO.load(con, 702, 0).get(0)).getName());

		Link link = new Link();
		link.setAuctionId(702);
		link.setItemId(3);
		link.setName("Video");
		link.setURL("http://127.0.0.1/video");
		link.setEnabled(true);
		LinksDAO.insert(con, link);
		assertEquals("Video", ((Link) LinksDAO.loadAllItems(con, 702).get(0)).getName());
		// Deleting by auction and item removes the link stored for item 3.
		LinksDAO.delete(con, 702, 3);
		assertTrue(LinksDAO.load(con, 702, 3).isEmpty());
	}

	/**
	 * The caller passes 0 for whichever of auction or lot the image does not belong to.
	 */
	private Image image(int auctionId, int lotId, String name, boolean main) {
		Image image = new Image();
		image.setAuctionId(auctionId);
		image.setLotId(lotId);
		image.setImageName(name);
		image.setIsMain(main);
		return image;
	}
}
