/*
 * Holds an integer range as lower and upper bounds and converts it between the library's map form
 * and two fields, reporting both bounds with INTEGER tags.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MediaDimension implements CollectionMarshaler {

	private Integer lower;
	private Integer upper;

	/**
	 * The types argument is not read; each bound takes the last element of its list, and any other
	 * key is ignored.
	 */
	public MediaDimension(LinkedHashMap<String, Object> values,
						  Map<String, IPPValueTag> types) {
		Set<Entry<String, Object>> sets = values.entrySet();
		for (final Entry<String, Object> entry : sets) {
			switch (entry.getKey()) {
			case "lower":
				final List<IPPValueObj> vals1 = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals1) {
					this.lower = (int) ippValue.getValue();
				}
				break;
			case "upper":
				final List<IPPValueObj> vals = (List<IPPValueObj>) entry.getValue();
				for (final IPPValueObj ippValue : vals) {
					this.upper = (int) ippValue.getValue();
				}
				break;
			}
		}
	}

	public int getLower() {
		return this.lower;
	}

	public int getUpper() {
		return this.upper;
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		// Both keys are always written, even when a bound was never read and is still null.
		final LinkedHashMap<String, Object> val = new LinkedHashMap<String, Object>();
		val.put("lower", this.lower);
		val.put("upper", this.upper);
		return (val);
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		final HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		types.put("lower", IPPValueTag.INTEGER_INTEGER);
		types.put("upper", IPPValueTag.INTEGER_INTEGER);
		return (types);
	}

}
