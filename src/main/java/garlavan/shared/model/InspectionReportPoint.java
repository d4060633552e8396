/*
 * Carries one inspection point for one item in one auction as a serializable bean. It holds ids,
 * type and class labels with their sort keys, the point's own name and sort key, six flags, and
 * the matching recorded values. Every accessor reads or writes one field as is, with no
 * validation. InspectionReport sorts these points by class sort, class name, point sort and point
 * name. It groups them by class name and counts flagged points by condition value.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Only the implicit no-argument constructor exists, so every value is filled through setters after
 * creation.
 */
public class InspectionReportPoint implements Serializable {
	
	/**
	 * The ids are primitive ints, so an unset id reads as 0 rather than null.
	 */
	private int mAuctionId;
	private int mItemId;
	private String mCode;
	private String mName;
	private String mTypeCode;
	private String mTypeName;
	/**
	 * The sort keys are ints that default to 0. InspectionReport compares the class and point sort
	 * keys numerically before names, so points left at 0 sort ahead of positive keys.
	 */
	private int mTypeSort;
	private String mClassCode;
	/**
	 * The class name is the grouping key in InspectionReport; a null here keeps the point out of
	 * its map.
	 */
	private String mClassName;
	private int mClassSort;
	private String mPointName;
	private int mPointSort;
	private String mPointTypeCode;
	private String mPointTypeName;
	/**
	 * All six flags are false until set. InspectionReport reads only the condition flag, counting
	 * a point's condition just when it is true.
	 */
	private boolean mConditionFlag;
	private boolean mMeasureFlag;
	private boolean mYesNoFlag;
	private boolean mFreeTextFlag;
	private boolean mNoteFlag;
	private boolean mPhotoFlag;
	/**
	 * The condition defaults to 0, so the condition flag, not the value, marks whether a condition
	 * was recorded.
	 */
	private int mCondition;
	private String mConditionName;
	/**
	 * The measure is a BigDecimal and may be null, unlike the int and boolean values.
	 */
	private BigDecimal mMeasure;
	private String mUnitCode;
	private String mUnitName;
	/**
	 * yesNo defaults to false, so the yes-no flag is what shows whether false was actually
	 * recorded.
	 */
	private boolean mYesNo;
	private String mFreeText;
	private String mNote;
	/**
	 * The photo location is kept as a string; nothing here checks that it is a well-formed URL.
	 */
	private String mPhotoURL;
	private String mPointText;
	
	public String getCode() {
		return mCode;
	}
	public void setCode(String code) {
		this.mCode = code;
	}
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public String getTypeCode() {
		return mTypeCode;
	}
	public void setTypeCode(String typeCode) {
		this.mTypeCode = typeCode;
	}
	public String getTypeName() {
		return mTypeName;
	}
	public void setTypeName(String typeName) {
		this.mTypeName = typeName;
	}
	public int getTypeSort() {
		return mTypeSort;
	}
	public void setTypeSort(int typeSort) {
		this.mTypeSort = typeSort;
	}
	public String getClassCode() {
		return mClassCode;
	}
	public void setClassCode(String classCode) {
		this.mClassCode = classCode;
	}
	public String getClassName() {
		return mClassName;
	}
	public void setClassName(String className) {
		this.mClassName = className;
	}
	/**
	 * InspectionReport's comparator reads this as its first sort key.
	 */
	public int getClassSort() {
		return mClassSort;
	}
	public void setClassSort(int classSort) {
		this.mClassSort = classSort;
	}
	public String getPointName() {
		return mPointName;
	}
	public void setPointName(String pointName) {
		this.mPointName = pointName;
	}
	/**
	 * This is the second numeric key in InspectionReport, compared only between points with equal
	 * class sort and class name.
	 */
	public int getPointSort() {
		return mPointSort;
	}
	public void setPointSort(int pointSort) {
		this.mPointSort = pointSort;
	}
	public String getPointTypeCode() {
		return mPointTypeCode;
	}
	public void setPointTypeCode(String pointTypeCode) {
		this.mPointTypeCode = pointTypeCode;
	}
	public String getPointTypeName() {
		return mPointTypeName;
	}
	public void setPointTypeName(String pointTypeName) {
		this.mPointTypeName = pointTypeName;
	}
	/**
	 * InspectionReport.getConditionCount checks this gate before it looks at the condition value.
	 */
	public boolean isConditionFlag() {
		return mConditionFlag;
	}
	public void setConditionFlag(boolean conditionFlag) {
		this.mConditionFlag = conditionFlag;
	}
	public boolean isMeasureFlag() {
		return mMeasureFlag;
	}
	public void setMeasureFlag(boolean measureFlag) {
		this.mMeasureFlag = measureFlag;
	}
	public boolean isYesNoFlag() {
		return mYesNoFlag;
	}
	public void setYesNoFlag(boolean yesNoFlag) {
		this.mYesNoFlag = yesNoFlag;
	}
	public boolean isFreeTextFlag() {
		return mFreeTextFlag;
	}
	public void setFreeTextFlag(boolean freeTextFlag) {
		this.mFreeTextFlag = freeTextFlag;
	}
	public boolean isNoteFlag() {
		return mNoteFlag;
	}
	public void setNoteFlag(boolean noteFlag) {
		this.mNoteFlag = noteFlag;
	}
	public boolean isPhotoFlag() {
		return mPhotoFlag;
	}
	public void setPhotoFlag(boolean photoFlag) {
		this.mPhotoFlag = photoFlag;
	}
	/**
	 * The value is counted by InspectionReport only together with a true condition flag.
	 */
	public int getCondition() {
		return mCondition;
	}
	public void setCondition(int condition) {
		this.mCondition = condition;
	}
	public String getConditionName() {
		return mConditionName;
	}
	public void setConditionName(String conditionName) {
		this.mConditionName = conditionName;
	}
	public BigDecimal getMeasure() {
		return mMeasure;
	}
	public void setMeasure(BigDecimal measure) {
		this.mMeasure = measure;
	}
	public String getUnitCode() {
		return mUnitCode;
	}
	public void setUnitCode(String unitCode) {
		this.mUnitCode = unitCode;
	}
	public String getUnitName() {
		return mUnitName;
	}
	public void setUnitName(String unitName) {
		this.mUnitName = unitName;
	}
	public boolean isYesNo() {
		return mYesNo;
	}
	public void setYesNo(boolean yesNo) {
		this.mYesNo = yesNo;
	}
	public String getFreeText() {
		return mFreeText;
	}
	public void setFreeText(String freeText) {
		this.mFreeText = freeText;
	}
	public String getNote() {
		return mNote;
	}
	public void setNote(String note) {
		this.mNote = note;
	}
	public String getPhotoURL() {
		return mPhotoURL;
	}
	public void setPhotoURL(String photoURL) {
		this.mPhotoURL = photoURL;
	}
	/**
	 * The auction and item ids are plain int properties; the report grouping ignores them.
	 */
	public int getAuctionId() {
		return mAuctionId;
	}
	public void setAuctionId(int auctionId) {
		this.mAuctionId = auctionId;
	}
	public int getItemId() {
		return mItemId;
	}
	public void setItemId(int itemId) {
		this.mItemId = itemId;
	}
	/**
	 * The point text is a separate string from the point name, and the report's comparator uses
	 * only the name.
	 */
	public String getPointText() {
		return mPointText;
	}
	public void setPointText(String pointText) {
		this.mPointText = pointText;
	}

}
