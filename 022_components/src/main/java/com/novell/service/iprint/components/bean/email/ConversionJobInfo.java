/*
 * Carries one document through format conversion: its source path and format, the path of the
 * converted output, a conversion state, and the print settings to apply. Both constructors take
 * the source path and format; the shorter one leaves the state at CREATED. The print settings
 * start at fixed defaults (mono, duplex, one copy, portrait) and are changed only through setters.
 * toString builds a one-line description for logs.
 */
package com.novell.service.iprint.components.bean.email;

public class ConversionJobInfo {
    
    private String docPath;
    private String convertedDocPath;
    private String documentFormat;
    /**
     * New objects start in CREATED unless the three-argument constructor supplies another state.
     */
    private State state = State.CREATED;
    private boolean color = false;
    private String media;
    /**
     * Duplex defaults to true, unlike color and landscape mode, which default to false.
     */
    private boolean duplex = true;
    /**
     * One copy unless a caller sets another count; no lower or upper bound is enforced.
     */
    private int copies = 1;
    private String pageRange;
    private boolean landscapeMode = false;
    /**
     * Left null until setMargin is called, and not included in toString.
     */
    private Margin margin;
    
    public ConversionJobInfo(String docPath, String documentFormat) {
        this.docPath = docPath;
        this.documentFormat = documentFormat;
    }
    
    public ConversionJobInfo(String docPath, String documentFormat,
            State state) {
        this.docPath = docPath;
        this.documentFormat = documentFormat;
        this.state = state;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

	public Margin getMargin() {
		return margin;
	}

	public void setMargin(Margin margin) {
		this.margin = margin;
	}
    
    public String getConvertedDocPath() {
        return convertedDocPath;
    }

    public void setConvertedDocPath(String convertedDocPath) {
        this.convertedDocPath = convertedDocPath;
    }

    public String getDocumentFormat() {
        return documentFormat;
    }

    public void setDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
    
    public boolean isColor() {
        return color;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public boolean isDuplex() {
        return duplex;
    }

    public void setDuplex(boolean duplex) {
        this.duplex = duplex;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public String getPageRange() {
        return pageRange;
    }

    public void setPageRange(String pageRange) {
        this.pageRange = pageRange;
    }

    public boolean isLandscapeMode() {
        return landscapeMode;
    }

    public void setLandscapeMode(boolean landscapeMode) {
        this.landscapeMode = landscapeMode;
    }

    /**
     * Conversion stages for one document, separate from the wider JobState lifecycle, which has
     * the same first five names.
     */
    public enum State {
        CREATED, CONVERTING, CONVERTED_TO_PDF, CONVERTED, CONVERSION_FAILED
    }

	/**
	 * Null object fields are omitted together with their separator, while the three booleans and
	 * copies are always written, so the text ends with landscapeMode and the closing bracket; for
	 * example, a path "a.doc", format "doc" and defaults give "ConversionJobInfo [docPath=a.doc,
	 * documentFormat=doc, state=CREATED, color=false, duplex=true, copies=1,
	 * landscapeMode=false]".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConversionJobInfo [");
		if (docPath != null) {
			builder.append("docPath=");
			builder.append(docPath);
			builder.append(", ");
		}
		if (convertedDocPath != null) {
			builder.append("convertedDocPath=");
			builder.append(convertedDocPath);
			builder.append(", ");
		}
		if (documentFormat != null) {
			builder.append("documentFormat=");
			builder.append(documentFormat);
			builder.append(", ");
		}
		if (state != null) {
			builder.append("state=");
			builder.append(state);
			builder.append(", ");
		}
		builder.append("color=");
		builder.append(color);
		builder.append(", ");
		if (media != null) {
			builder.append("media=");
			builder.append(media);
			builder.append(", ");
		}
		builder.append("duplex=");
		builder.append(duplex);
		builder.append(", copies=");
		builder.append(copies);
		builder.append(", ");
		if (pageRange != null) {
			builder.append("pageRange=");
			builder.append(pageRange);
			builder.append(", ");
		}
		builder.append("landscapeMode=");
		builder.append(landscapeMode);
		builder.append("]");
		return builder.toString();
	}
}
