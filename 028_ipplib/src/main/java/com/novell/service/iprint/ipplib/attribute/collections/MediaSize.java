/*
 * Holds the x and y dimensions of a media-size collection, each an IPPIntOrRange that pairs a
 * decoded value with its IPP tag. The constructor fills both from a member map and a flat tag map.
 * getValue and getTypeInfo turn them back into a member map and its tags, handling either plain
 * values or nested range collections. MediaCol builds instances through the constructor and reads
 * getXDimensionType and getYDimensionType when building its own tag map.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.attribute.types.IPPIntOrRange;
import com.novell.service.iprint.ipplib.enums.IPPValueObjType;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public class MediaSize implements CollectionMarshaler, Serializable, Cloneable {

	private static final long serialVersionUID = -5647659348101972332L;
	@Id
	private String rid;

	@Version
	private Long versionStr;

	/**
	 * Both dimensions are created up front, so the constructor, setXdimension and setYdimension
	 * can write into them without a prior setxDimension or setyDimension.
	 */
	@OneToOne(orphanRemoval = true)
	private IPPIntOrRange xDimension = new IPPIntOrRange();

	@OneToOne(orphanRemoval = true)
	private IPPIntOrRange yDimension = new IPPIntOrRange();

	/**
	 * A member whose value is a LinkedHashMap is a nested collection: each of its keys takes the
	 * tag stored under the same key in the flat types map, and the map is wrapped as an
	 * IPPCollection. A List member uses only its first element, so an empty list throws
	 * IndexOutOfBoundsException. Keys other than x-dimension and y-dimension are read but not
	 * stored.
	 */
	public MediaSize(Map<String, Object> values, Map<String, IPPValueTag> types) {
		IPPValueObj value = null;
		Set<Entry<String, Object>> sets = values.entrySet();
		for (final Entry<String, Object> entry : sets) {
			if (entry.getValue() instanceof LinkedHashMap) {
				final LinkedHashMap<String, Object> v = (LinkedHashMap<String, Object>) entry.getValue();
				final HashMap<String, IPPValueTag> typeCol = new HashMap<String, IPPValueTag>();
				Set<Entry<String, Object>> sets1 = v.entrySet();
				for (final Entry<String, Object> entry1 : sets1) {
					typeCol.put(entry1.getKey(), types.get(entry1.getKey()));
				}
				value = new IPPValueObj(new IPPCollection(v, typeCol));
			} else if (entry.getValue() instanceof List) {
					  final List<IPPValueObj> list  = (List<IPPValueObj>) entry.getValue();
					  value = list.get(0);
			}
			switch (entry.getKey()) {
			case "x-dimension":
				xDimension.setValue(value);
				xDimension.setType(types.get(entry.getKey()));
				break;
			case "y-dimension":
				yDimension.setValue(value);
				yDimension.setType(types.get(entry.getKey()));
				break;
			}
		}
	}
	public MediaSize() {
	}

	/**
	 * Shallow copy: the clone shares both IPPIntOrRange objects, so calling setXdimension on the
	 * clone also changes the original's x value.
	 */
	@Override
	public MediaSize clone() throws CloneNotSupportedException {
		return ((MediaSize) super.clone());
	}

	public IPPValueObj getXdimension() {
		return this.xDimension.getValue();
	}

	public void setXdimension(IPPValueObj xDimension) {
		this.xDimension.setValue(xDimension);
	}

	public IPPValueObj getYdimension() {
		return this.yDimension.getValue();
	}

	public void setYdimension(IPPValueObj yDimension) {
		this.yDimension.setValue(yDimension);
	}

	public IPPValueTag getXDimensionType() {
		return xDimension.getType();
	}

	public IPPValueTag getYDimensionType() {
		return yDimension.getType();
	}

	/**
	 * @return the xDimension
	 */
	public IPPIntOrRange getxDimension() {
		return this.xDimension;
	}

	/**
	 * @param xDimension the xDimension to set
	 */
	public void setxDimension(IPPIntOrRange xDimension) {
		this.xDimension = xDimension;
	}

	/**
	 * @return the yDimension
	 */
	public IPPIntOrRange getyDimension() {
		return this.yDimension;
	}

	/**
	 * @param yDimension the yDimension to set
	 */
	public void setyDimension(IPPIntOrRange yDimension) {
		this.yDimension = yDimension;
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
	 * Only the x value's object type picks the branch. When it is a collection, the y value is
	 * cast to IPPCollection as well, so both dimensions must be the same kind. Collections are
	 * emitted as their member maps; plain values are emitted as the IPPValueObj itself rather than
	 * its unwrapped content.
	 */
	@Override
	public LinkedHashMap<String, Object> getValue() {
		final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		if (getXdimension().getType() == IPPValueObjType.COLLECTION_VALUE) {
			final IPPCollection colx = (IPPCollection) getXdimension()
					.getValue();
			values.put("x-dimension", colx.getValue());

			final IPPCollection coly = (IPPCollection) getYdimension()
					.getValue();
			values.put("y-dimension", coly.getValue());
		} else {
			values.put("x-dimension", getXdimension());
			values.put("y-dimension", getYdimension());
		}
		return (values);
	}

	/**
	 * Here the branch is chosen by the x tag, not by the value type as in getValue. lower and
	 * upper share one flat map for both dimensions, so both ranges get integer tags for their
	 * bounds, and the repeated puts store the same tags again.
	 */
	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		final HashMap<String, IPPValueTag> type =
			new HashMap<String, IPPValueTag>();

		if (xDimension.getType() == IPPValueTag.OCTETSTRING_BEGIN_COLLECTION) {
			type.put("x-dimension", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
			type.put("lower", IPPValueTag.INTEGER_INTEGER);
			type.put("upper", IPPValueTag.INTEGER_INTEGER);
			type.put("y-dimension", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
			type.put("lower", IPPValueTag.INTEGER_INTEGER);
			type.put("upper", IPPValueTag.INTEGER_INTEGER);
		} else {
			type.put("x-dimension", xDimension.getType());
			type.put("y-dimension", yDimension.getType());
		}
		return (type);
	}

	/**
	 * Strict about nulls, unlike MediaCol.same: a null dimension matches only a null dimension,
	 * and set dimensions are compared with IPPIntOrRange.equals.
	 */
	@SuppressWarnings("RedundantIfStatement")
	public boolean same(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MediaSize)) {
			return (false);
		}
		MediaSize other = (MediaSize) obj;
		if (this.xDimension == null) {
			if (other.xDimension != null) {
				return (false);
			}
		} else if (!xDimension.equals(other.xDimension)) {
			return (false);
		}
		if (this.yDimension == null) {
			if (other.yDimension != null) {
				return (false);
			}
		} else if (!yDimension.equals(other.yDimension)) {
			return (false);
		}
		return (true);
	}

	/**
	 * A null dimension is left out. With both present, the text reads MediaSize [xDimension=...,
	 * yDimension=...], and each part comes from IPPIntOrRange's own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MediaSize [");
		if (xDimension != null) {
			builder.append("xDimension=");
			builder.append(xDimension);
			builder.append(", ");
		}
		if (yDimension != null) {
			builder.append("yDimension=");
			builder.append(yDimension);
		}
		builder.append("]");
		return builder.toString();
	}
}
