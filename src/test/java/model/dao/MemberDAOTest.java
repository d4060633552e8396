/*
 * Registers a bidder through OnlineBidderDAO, then checks how MemberDAO and RegBidderDAO accept or
 * refuse passwords, first the plain one stored at registration and then a BCrypt hash set by
 * resetEPassword. The connection con and the sql helper come from DatabaseTestCase.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.mindrot.jbcrypt.BCrypt;

import garlavan.shared.model.Auctioneer;
import garlavan.shared.model.Member;

public class MemberDAOTest extends DatabaseTestCase {

	@Test
	public void registerThenLogIn() throws Exception {
		// Clearing carol from all three tables first lets the test rerun against the same
		// database.
		sql("DELETE FROM registration WHERE member_id = 'carol'",
			"DELETE FROM member_data WHERE member_id = 'carol'",
			"DELETE FROM seller_data WHERE seller_id = 'carol'");
		Auctioneer carol = new Auctioneer();
		carol.setUsername("carol");
		carol.setPassword("oldpass");
		carol.setEmail("carol@example.com");
		carol.setFirstName("Carol");
		carol.setLastName("Smith");
		carol.setActive(true);
		OnlineBidderDAO.insertNewBidderInfo(con, carol);

		Member member = MemberDAO.select(con, "carol");
		assertEquals("Carol Smith", member.getName());
		// The registration date must be within 60000 ms, one minute, of the current time.
		assertTrue(Math.abs(member.getDateRegistered().getTime() - System.currentTimeMillis()) < 60000);
		// the old plain password, then the hashed one that replaces it
		assertNotNull(MemberDAO.select(con, "carol", "oldpass"));
		assertTrue(RegBidderDAO.exists(con, "carol", "oldpass"));
		// the letter case counts
		assertNull(MemberDAO.select(con, "carol", "OLDPASS"));
		assertFalse(RegBidderDAO.exists(con, "carol", "OLDPASS"));
		// RegBidderDAO is checked both through its static exists and through an instance whose
		// select is followed by exists.
		RegBidderDAO upper = new RegBidderDAO(con);
		upper.select("carol", "OLDPASS");
		assertFalse(upper.exists());
		// gensalt gives a fresh salt, so the stored value is a new hash; after this the plain old
		// password is refused.
		MemberDAO.resetEPassword(con, "carol", BCrypt.hashpw("n3w-secret", BCrypt.gensalt()));
		assertEquals("carol@example.com", MemberDAO.select(con, "carol", "n3w-secret").getEmail());
		assertNull(MemberDAO.select(con, "carol", "wrong"));
		assertNull(MemberDAO.select(con, "carol", "oldpass"));

		// The instance form must agree with MemberDAO after the reset: the new password passes,
		// while a wrong one and the old one fail.
		RegBidderDAO reg = new RegBidderDAO(con);
		reg.select("carol", "n3w-secret");
		assertTrue(reg.exists());
		RegBidderDAO wrong = new RegBidderDAO(con);
		wrong.select("carol", "wrong");
		assertFalse(wrong.exists());
		RegBidderDAO old = new RegBidderDAO(con);
		old.select("carol", "oldpass");
		assertFalse(old.exists());
	}
}
