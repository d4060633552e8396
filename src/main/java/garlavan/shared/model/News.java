package garlavan.shared.model;

import java.util.Date;

/**
 * This POJO class holds news information.
 *
 */
public class News {
	/**
	 * Until the setters run, the int fields read 0 and the others read null.
	 */
	private int mId;
	private int mAuctioneerId;
	private Date mDateTime;
	private String mTitle;
	private String mAbstract;
	private String mArticle;
	/**
	 * @return the mId
	 */
	public int getId() {
		return mId;
	}
	/**
	 * @param id the mId to set
	 */
	public void setId(int id) {
		mId = id;
	}
	/**
	 * @return the auctioneerId
	 */
	public int getAuctioneerId() {
		return mAuctioneerId;
	}
	/**
	 * @param auctioneerId the auctioneerId to set
	 */
	public void setAuctioneerId(int auctioneerId) {
		mAuctioneerId = auctioneerId;
	}
	/**
	 * @return the dateTime
	 */
	public Date getDateTime() {
		return mDateTime;
	}
	/**
	 * @param dateTime the dateTime to set
	 */
	public void setDateTime(Date dateTime) {
		// The Date is stored as given, not copied, so later changes to the caller's object show up
		// here and in getDateTime.
		mDateTime = dateTime;
	}
	/**
	 * @return the abstract
	 */
	public String getAbstract() {
		return mAbstract;
	}
	/**
	 * @return the mTitle
	 */
	public String getTitle() {
		return mTitle;
	}
	/**
	 * @param title the mTitle to set
	 */
	public void setTitle(String title) {
		mTitle = title;
	}
	/**
	 * @param abstract1 the abstract to set
	 */
	public void setAbstract(String abstract1) {
		// The parameter cannot be named abstract, since that is a Java keyword.
		mAbstract = abstract1;
	}
	/**
	 * @return the article
	 */
	public String getArticle() {
		return mArticle;
	}
	/**
	 * @param article the article to set
	 */
	public void setArticle(String article) {
		mArticle = article;
	}
	

}
