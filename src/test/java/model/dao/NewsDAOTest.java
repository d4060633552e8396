/*
 * Stores two news items with dates far apart and expects loadAll with a limit of 1 to return only
 * the newer one. That item is then edited and deleted by id, and the older one is found by its
 * auctioneer id.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import garlavan.shared.model.News;

public class NewsDAOTest extends DatabaseTestCase {

	@Test
	public void newestNewsFirst() throws Exception {
		// The whole table is cleared so that the limit of one is not filled by other news.
		sql("DELETE FROM news");
		NewsDAO.insert(con, news(3, new Date(1000000000000L), "Old"));
		NewsDAO.insert(con, news(4, new Date(1700000000000L), "New"));
		List latest = NewsDAO.loadAll(con, 1);
		assertEquals(1, latest.size());
		News n = (News) latest.get(0);
		assertEquals("New", n.getTitle());
		n.setTitle("Newer");
		NewsDAO.update(con, n);
		assertEquals("Newer", NewsDAO.load(con, n.getId()).getTitle());
		assertEquals("Old", ((News) NewsDAO.loadByAuctioneer(con, 3).get(0)).getTitle());
		NewsDAO.delete(con, n.getId());
		// A deleted id loads as null.
		assertNull(NewsDAO.load(con, n.getId()));
	}

	private News news(int auctioneerId, Date date, String title) {
		News n = new News();
		n.setAuctioneerId(auctioneerId);
		n.setDateTime(date);
		n.setTitle(title);
		n.setAbstract("abstract");
		n.setArticle("article");
		return n;
	}
}
