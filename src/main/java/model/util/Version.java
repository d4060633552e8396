/*
 * Builds display strings from five values a subclass supplies: branding with product, a dotted
 * version, and both combined; the build number is added only when non-null.
 */
package model.util;

public abstract class Version {
	
	protected abstract String getBranding();
	
	protected abstract String getProduct();
	
	protected abstract String getVersionMajor();
	
	protected abstract String getVersionMinor();
	
	protected abstract String getBuild();
	
	public String getProductName() {
		StringBuffer sb = new StringBuffer();
		sb.append(getBranding()).append(" ").append(getProduct());
		return sb.toString();
	}
	
	public String getVersion() {
		StringBuffer sb = new StringBuffer();
		sb.append(getVersionMajor()).append(".").append(getVersionMinor());
		// With major 2 and minor 1, a null build gives "2.1" and build 7 gives "2.1.7".
		if (getBuild() != null) {
			sb.append(".").append(getBuild());
		}
		return sb.toString();
	}
	
	public String getFullVersion() {
		StringBuffer sb = new StringBuffer();
		// Joins the product-name and version parts with " v" between them, so "B P v2.1".
		sb.append(getBranding()).append(" ").append(getProduct()).append(" v").append(getVersionMajor()).append(".").append(getVersionMinor());
		if (getBuild() != null) {
			sb.append(".").append(getBuild());
		}
		return sb.toString();
	}
	
}
