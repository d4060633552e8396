/*
 * Fills template text by replacing each %%name%% with a value from a substitute map.
 * processSubstitutes reads the content from the template file on its first call and caches it
 * until setTemplate clears it; setContent can supply the content instead of a file. Substitutes
 * can be added, replaced or merged before processing.
 */
package garlavan.tools.templates;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import model.util.Debug;

public class Template {
	protected java.io.File templateFile = null;
	protected String content = null;
	protected java.util.Map map = new java.util.HashMap();
	
	public Template(String templateDir, String templateFile) {
		this();
		setTemplate(templateDir, templateFile);
	}

	public Template(String tmpFile) {
		this();
		this.templateFile = new java.io.File(tmpFile);
	}

	public Template() {}

	public void setTemplate(String templateDir, String templateFile) {
		this.templateFile = new File(templateDir, templateFile);
		this.content = null;
	}

	public boolean exists() {
		if (templateFile != null){
			return this.templateFile.exists();
		}
		return false;
	}

	public void addSubstitute(String percentVariable, String substitute) {
		if (map != null) {
			this.map.put(percentVariable, substitute);
		}
	}
	
	/**
	 * Stores the caller's map itself, so later addSubstitute calls write into that map; a null
	 * argument keeps the current map.
	 */
	public void setSubstituteMap(java.util.Map map) {
		if (map != null) {
			this.map = map;
		}
	}

	public void mergeSubstituteMap(java.util.Map map) {
		if (map != null) {
			this.map.putAll(map);
		}
	}

	public String processSubstitutes() {
		StringBuffer sb = null;
		String buf = null;
        
		try {
			loadContent();
		} catch (Exception ex) {
			Debug.error(ex);
			return null;
		}

		// Content is still null here when no template file exists and none was set through
		// setContent.
		if (this.content == null) {
			return null;
		}

		sb = new StringBuffer();
		
		PercentTokenizer ptz = new PercentTokenizer(this.content);
		Iterator iter = ptz.iterator();
		
		while (iter.hasNext()) {
			PercentToken pt = (PercentToken) iter.next();
            
			if (pt.isString()) {
				sb.append(pt.getToken());
			} else {
				buf = (String) this.map.get(pt.getToken());
                
				// Variables that are absent from the map, or mapped to null, add nothing to the
				// output.
				if (buf != null)
					sb.append(buf);
			}
		}
        
		return sb.toString();
	}

	public void loadContent(InputStream is) throws IOException {
		byte[] b = null;
		DataInputStream data_stream = null;

		try {
			data_stream = new DataInputStream(is);
			// Sizes the buffer from available(), which is the byte count the stream reports as
			// readable without blocking.
			b= new byte[data_stream.available()];
			data_stream.readFully(b);
			this.content = new String(b, 0, b.length, "Cp850");
		} finally {
			if (data_stream != null) {
				try { data_stream.close(); } catch (Exception e) {}
			}
			if (is != null) {
				try { is.close(); } catch (Exception e) {}
			}
		}
	}

	/**
	 * Returns early when content is already cached, so repeated processing reads the file only
	 * once.
	 */
	private void loadContent() throws IOException {
		if (content != null) {
			return;
		}
		if (exists()) {
			loadContent(new java.io.FileInputStream(this.templateFile));
		}
	}

	public String getTemplateName() {
		return this.templateFile.getPath();
	}

	public void setContent(String content) {
		this.content = content;
	}
}
