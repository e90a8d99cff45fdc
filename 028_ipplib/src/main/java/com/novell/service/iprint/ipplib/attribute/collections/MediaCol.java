/*
 * Maps the members of an IPP media collection between a decoded member map and typed fields, and
 * back again. The constructor reads a map of member names to decoded values, taking tags from a
 * flat map of member names to IPPValueTag, and passes the nested media-size and
 * media-source-properties collections to their own classes. getValue and getTypeInfo produce the
 * reverse pair: a member map plus a tag for each key, with nested collections rendered through
 * their own getValue. rid is the persistence identity and versionStr the optimistic-lock version;
 * same compares content loosely and ignores both.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.persistence.Embedded;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public class MediaCol implements CollectionMarshaler, Serializable, Cloneable {


	private static final long serialVersionUID = 746567627606908968L;

	@Id
	private String rid;

	@Version
	private Long versionStr;

	/**
	 * Filled from, and written back under, the "duplex-supported" key, and tagged as an integer in
	 * getTypeInfo.
	 */
	private Integer mediaAutoDimension;

	private Integer mediaBottomMargin;
	private Integer mediaLeftMargin;
	private Integer mediaRightMargin;
	private Integer mediaTopMargin;

	/**
	 * With orphanRemoval, replacing or nulling this reference lets the persistence provider delete
	 * the previously linked MediaSize.
	 */
	@OneToOne(orphanRemoval = true)
	private MediaSize mediaSize;

	private String	mediaSizeName;
	private String	mediaSource;

	@Embedded
	private MediaSourceProperties mediaSourceProperties;

	private String	mediaType;


	public MediaCol() {
	}

	/**
	 * Each list-valued member keeps only the last element of its list, an empty list leaves the
	 * field null, and keys that match no case are ignored. Example: media-top-margin holding
	 * [IPPValueObj(500), IPPValueObj(750)] sets mediaTopMargin to 750.
	 */
	public MediaCol(Map<String, Object> values, Map<String, IPPValueTag> types)
	throws IPPInvalidAttributeException {
		Set<Entry<String, Object>> sets = values.entrySet();
		for (final Entry<String, Object> entry : sets) {
			switch (entry.getKey()) {
			case "media-bottom-margin":
				final List<IPPValueObj> vals = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals) {
					this.mediaBottomMargin = (int) ippValue.getValue();
				}
				break;
			case "media-left-margin":
				final List<IPPValueObj> vals1 = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals1) {
					this.mediaLeftMargin = (int) ippValue.getValue();
				}
				break;
			case "media-right-margin":
				final List<IPPValueObj> vals2 = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals2) {
					this.mediaRightMargin = (int) ippValue.getValue();
				}
				break;
			case "media-top-margin":
				final List<IPPValueObj> vals3 = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals3) {
					this.mediaTopMargin = (int) ippValue.getValue();
				}
				break;
			case "media-size":
				// The nested value must be a LinkedHashMap. Its member tags are looked up in the
				// same flat types map as this collection's own members, so the caller must put
				// x-dimension and y-dimension tags there; a missing one reaches MediaSize as a
				// null tag.
				final LinkedHashMap<String, Object> col = (LinkedHashMap<String, Object>) entry.getValue();
				final Map<String, IPPValueTag> postypesx = new HashMap<>();
				postypesx.put("x-dimension", types.get("x-dimension"));
				postypesx.put("y-dimension", types.get("y-dimension"));
				mediaSize = new MediaSize(col,postypesx);
				break;
			case "media-size-name":
				final List<IPPValueObj> vals4 = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals4) {
					mediaSizeName = ippValue.getValue().toString();
				}
				break;
			case "media-source":
				final List<IPPValueObj> vals5 = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals5) {
					mediaSource = ippValue.getValue().toString();
				}
				break;
			case "media-source-properties":
				final LinkedHashMap<String, Object> msp =
					(LinkedHashMap<String, Object>) entry.getValue();
				mediaSourceProperties = new MediaSourceProperties(msp);
				break;
			case "media-type":
				final List<IPPValueObj> vals6 = (List<IPPValueObj>)
				entry.getValue();
				for (final IPPValueObj ippValue : vals6) {
					mediaType = ippValue.getValue().toString();
				}
				break;
			case "duplex-supported":
				final List<IPPValueObj> vals7 = (List<IPPValueObj>)
				entry.getValue();
				for (final IPPValueObj ippValue : vals7) {
					mediaAutoDimension = (int)
					ippValue.getValue();
				}
				break;
			}
		}
	}
	/**
	 * Object.clone makes a shallow copy, so the clone shares the same MediaSize and
	 * MediaSourceProperties instances and also carries the same rid and versionStr.
	 */
	@Override
	public MediaCol clone() throws CloneNotSupportedException {
		return ((MediaCol) super.clone());
	}

	/**
	 * @return the rid
	 */
	public String getRid() {
		return this.rid;
	}

	/**
	 * @param rid the rid to set
	 */
	public void setRid(String rid) {
		this.rid = rid;
	}

	/**
	 * @return the versionStr
	 */
	public Long getVersionStr() {
		return this.versionStr;
	}

	/**
	 * @param versionStr the versionStr to set
	 */
	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	/**
	 * @return the mediaAutoDimension
	 */
	public Integer getMediaAutoDimension() {
		return this.mediaAutoDimension;
	}

	/**
	 * @param mediaAutoDimension the mediaAutoDimension to set
	 */
	public void setMediaAutoDimension(Integer mediaAutoDimension) {
		this.mediaAutoDimension = mediaAutoDimension;
	}

	/**
	 * @return the mediaBottomMargin
	 */
	public Integer getMediaBottomMargin() {
		return this.mediaBottomMargin;
	}

	/**
	 * @param mediaBottomMargin the mediaBottomMargin to set
	 */
	public void setMediaBottomMargin(Integer mediaBottomMargin) {
		this.mediaBottomMargin = mediaBottomMargin;
	}

	/**
	 * @return the mediaLeftMargin
	 */
	public Integer getMediaLeftMargin() {
		return this.mediaLeftMargin;
	}

	/**
	 * @param mediaLeftMargin the mediaLeftMargin to set
	 */
	public void setMediaLeftMargin(Integer mediaLeftMargin) {
		this.mediaLeftMargin = mediaLeftMargin;
	}

	/**
	 * @return the mediaRightMargin
	 */
	public Integer getMediaRightMargin() {
		return this.mediaRightMargin;
	}

	/**
	 * @param mediaRightMargin the mediaRightMargin to set
	 */
	public void setMediaRightMargin(Integer mediaRightMargin) {
		this.mediaRightMargin = mediaRightMargin;
	}

	/**
	 * @return the mediaTopMargin
	 */
	public Integer getMediaTopMargin() {
		return this.mediaTopMargin;
	}

	/**
	 * @param mediaTopMargin the mediaTopMargin to set
	 */
	public void setMediaTopMargin(Integer mediaTopMargin) {
		this.mediaTopMargin = mediaTopMargin;
	}

	/**
	 * @return the mediaSize
	 */
	public MediaSize getMediaSize() {
		return this.mediaSize;
	}

	/**
	 * @param mediaSize the mediaSize to set
	 */
	public void setMediaSize(MediaSize mediaSize) {
		this.mediaSize = mediaSize;
	}

	/**
	 * @return the mediaSizeName
	 */
	public String getMediaSizeName() {
		return this.mediaSizeName;
	}

	/**
	 * @param mediaSizeName the mediaSizeName to set
	 */
	public void setMediaSizeName(String mediaSizeName) {
		this.mediaSizeName = mediaSizeName;
	}

	/**
	 * @return the mediaSource
	 */
	public String getMediaSource() {
		return this.mediaSource;
	}

	/**
	 * @param mediaSource the mediaSource to set
	 */
	public void setMediaSource(String mediaSource) {
		this.mediaSource = mediaSource;
	}

	/**
	 * @return the mediaSourceProperties
	 */
	public MediaSourceProperties getMediaSourceProperties() {
		return this.mediaSourceProperties;
	}

	/**
	 * @param mediaSourceProperties the mediaSourceProperties to set
	 */
	public void setMediaSourceProperties(MediaSourceProperties mediaSourceProperties) {
		this.mediaSourceProperties = mediaSourceProperties;
	}

	/**
	 * @return the mediaType
	 */
	public String getMediaType() {
		return this.mediaType;
	}

	/**
	 * @param mediaType the mediaType to set
	 */
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * Members are emitted in a fixed order: media-size, media-size-name, the top, bottom, left and
	 * right margins, media-source, media-source-properties, media-type, duplex-supported. Null
	 * fields are skipped. Scalars are stored bare rather than as the List<IPPValueObj> the
	 * constructor reads, and nested collections as the maps from their own getValue.
	 */
	@Override
	public LinkedHashMap<String, Object> getValue() {
		final LinkedHashMap<String,Object> values = new LinkedHashMap<String, Object>();
		if (mediaSize != null) {
			values.put("media-size", mediaSize.getValue());
		}
		if (mediaSizeName != null) {
			values.put("media-size-name", mediaSizeName);
		}
		if (mediaTopMargin != null) {
			values.put("media-top-margin", mediaTopMargin);
		}
		if (mediaBottomMargin != null) {
			values.put("media-bottom-margin", mediaBottomMargin);
		}
		if (mediaLeftMargin != null) {
			values.put("media-left-margin", mediaLeftMargin);
		}
		if (mediaRightMargin != null) {
			values.put("media-right-margin", mediaRightMargin);
		}
		if (mediaSource != null) {
			values.put("media-source", mediaSource);
		}
		if (mediaSourceProperties != null) {
			values.put("media-source-properties", mediaSourceProperties
					   .getValue());
		}
		if (mediaType != null) {
			values.put("media-type", mediaType);
		}
		if (mediaAutoDimension != null) {
			values.put("duplex-supported", mediaAutoDimension);
		}
		return(values);
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		// Unlike getValue, most tags are added whether or not the field is set; only the two
		// nested collections depend on a non-null field. x-dimension and y-dimension go into this
		// same flat map, matching how the constructor looks them up.
		final HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		if (mediaSize != null) {
			types.put("media-size", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
			types.put("x-dimension", mediaSize.getXDimensionType());
			types.put("y-dimension", mediaSize.getYDimensionType());
		}
		types.put("media-top-margin", IPPValueTag.INTEGER_INTEGER);
		types.put("media-bottom-margin", IPPValueTag.INTEGER_INTEGER);
		types.put("media-left-margin", IPPValueTag.INTEGER_INTEGER);
		types.put("media-right-margin", IPPValueTag.INTEGER_INTEGER);
		types.put("media-source", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("media-size-name", IPPValueTag.CHARACTERSTRING_KEYWORD);
		if (mediaSourceProperties != null) {
			types.put("media-source-properties",
					  IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		}
		// These two feed tags are always present, although no field of this class holds either
		// key.
		types.put("media-source-feed-direction",
				  IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("media-source-feed-orientation", IPPValueTag.INTEGER_ENUM);
		types.put("media-type", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("duplex-supported", IPPValueTag.INTEGER_INTEGER);
		return(types);
	}

	/**
	 * A member is compared only when both sides have it set, so a null on either side counts as a
	 * match, and mediaSource, mediaType and mediaAutoDimension are not compared. The relation is
	 * therefore not transitive: with top margins 10, null and 20, A same B and B same C are true,
	 * yet A same C is false.
	 */
	@SuppressWarnings("RedundantIfStatement")
	public boolean same(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MediaCol)) {
			return (false);
		}
		MediaCol other = (MediaCol) obj;
		if (this.mediaBottomMargin != null && other.mediaBottomMargin != null &&
				!mediaBottomMargin.equals(other.mediaBottomMargin)) {
			return (false);
		}
		if (this.mediaLeftMargin != null && other.mediaLeftMargin != null &&
				!mediaLeftMargin.equals(other.mediaLeftMargin)) {
			return (false);
		}
		if (this.mediaRightMargin != null && other.mediaRightMargin != null &&
				!mediaRightMargin.equals(other.mediaRightMargin)) {
			return (false);
		}
		// The nested media-size is compared with MediaSize.same, which, unlike this method, treats
		// a null dimension on only one side as a mismatch.
		if (this.mediaSize != null && other.mediaSize != null &&
				!mediaSize.same(other.mediaSize)) {
			return (false);
		}
		if (this.mediaSizeName != null && other.mediaSizeName != null &&
				!mediaSizeName.equals(other.mediaSizeName)) {
			return (false);
		}
		if (this.mediaSourceProperties != null &&
				other.mediaSourceProperties != null &&
				!mediaSourceProperties.same(other.mediaSourceProperties)) {
			return (false);
		}
		if (this.mediaTopMargin != null && other.mediaTopMargin != null &&
				!mediaTopMargin.equals(other.mediaTopMargin)) {
			return (false);
		}
		return (true);
	}

}
