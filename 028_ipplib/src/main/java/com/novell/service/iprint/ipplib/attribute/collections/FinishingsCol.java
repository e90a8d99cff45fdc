/*
 * Converts an IPP finishings collection between its parsed form, a map of member names to values,
 * and typed fields, and back again. The constructor walks the incoming map and stores keyword
 * members as strings, nested members as their own collection objects, and the folding and trimming
 * members as lists of collection objects. getValue rebuilds a LinkedHashMap from whichever fields
 * are set, and getTypeInfo gives the value tag for every member name. JPA annotations mark rid as
 * the identifier and versionStr as the version field; equals, hashCode, toString and getValue all
 * leave those two out.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.CollectionMarshaler;
import com.novell.service.iprint.ipplib.attribute.types.IPPCollection;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Embedded;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public class FinishingsCol implements CollectionMarshaler, Cloneable {

	private static final long serialVersionUID = 4176299899319597477L;
	/**
	 * Persistence identifier; it has no IPP member name, so it never reaches getValue, equals or
	 * hashCode.
	 */
	@Id
	private String rid;
	/**
	 * JPA version column for optimistic locking, kept by the persistence provider rather than by
	 * the IPP data.
	 */
	@Version
	private Long versionStr;
	private String finishingTemplate;
	@Embedded
	private Baling baling;
	@Embedded
	private Binding binding;
	@Embedded
	private Coating coating;
	@Embedded
	private Covering covering;
    /**
     * Stays null when the incoming folding list is missing or empty; getValue treats null and
     * empty the same way and omits the member.
     */
    @OneToMany(orphanRemoval = true)
	private List<Folding> folding;
	private String impositionTemplate;
	@Embedded
	private Laminating laminating;
	@OneToOne(orphanRemoval = true)
	private MediaSize mediaSize;
	private String mediaSizeName;
	@Embedded
	private Punching punching;
	@Embedded
	private Stitching stitching;
    @OneToMany(orphanRemoval = true)
	private List<Trimming> trimming;

	/**
	 * Each entry's value must have the shape its case casts to. Keyword, folding and trimming
	 * members need a List of IPPValueObj, and nested members need a LinkedHashMap; any other shape
	 * throws ClassCastException. Keys with no case are ignored. The types map is read only for
	 * media-size.
	 */
	@SuppressWarnings("unchecked")
	public FinishingsCol(Map<String, Object> values, Map<String, IPPValueTag> types) throws IPPInvalidAttributeException {

		for (Map.Entry<String, Object> entry : values.entrySet()) {
			switch (entry.getKey()) {
			case "finishing-template":
				// When a keyword list holds several values the last one wins, so ["a","b"] leaves
				// "b". An empty list leaves the field null.
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.finishingTemplate = (String) ippValue.getValue();
				}
				break;
			case "baling":
				// The raw member map goes unchanged to the nested class's constructor, which does
				// its own parsing.
				LinkedHashMap<String, Object> baling = (LinkedHashMap<String, Object>) entry.getValue();
				this.baling = new Baling(baling);
				break;
			case "binding":
				LinkedHashMap<String, Object> binding = (LinkedHashMap<String, Object>) entry.getValue();
				this.binding = new Binding(binding);
				break;
			case "coating":
				LinkedHashMap<String, Object> coating = (LinkedHashMap<String, Object>) entry.getValue();
				this.coating = new Coating(coating);
				break;
			case "covering":
				LinkedHashMap<String, Object> covering = (LinkedHashMap<String, Object>) entry.getValue();
				this.covering = new Covering(covering);
				break;
			case "folding":
				List<IPPValueObj> ippValues = (List<IPPValueObj>) entry.getValue();
				// A null or empty list leaves folding null instead of an empty list, which matches
				// what getValue emits.
				if (ippValues != null && !ippValues.isEmpty()) {
					this.folding = new ArrayList<Folding>();
					for (IPPValueObj ippValue : ippValues) {
						// Each element's value must be an IPPCollection. Its member values and its
						// own type map go to the Folding constructor.
						IPPCollection col = (IPPCollection) ippValue.getValue();
						Folding f = new Folding(col.getValue(), col.getTypeInfo());
						this.folding.add(f);
					}
				}
				break;
			case "imposition-template":
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.impositionTemplate = (String) ippValue.getValue();
				}
				break;
			case "laminating":
				LinkedHashMap<String, Object> laminating = (LinkedHashMap<String, Object>) entry.getValue();
				this.laminating = new Laminating(laminating);
				break;
			case "media-size":
				LinkedHashMap<String, Object> mediasize = (LinkedHashMap<String, Object>) entry.getValue();
				//create new types map
				Map<String, IPPValueTag> newTypes = new HashMap<String, IPPValueTag>();
				newTypes.put("x-dimension", types.get("x-dimension"));
				newTypes.put("y-dimension", types.get("y-dimension"));
				this.mediaSize = new MediaSize(mediasize, newTypes);
				break;
			case "media-size-name":
				for (IPPValueObj ippValue : (List<IPPValueObj>) entry.getValue()) {
					//Parse the value
					this.mediaSizeName = ippValue.getValue().toString();
				}
				break;
			case "punching":
				LinkedHashMap<String, Object> punching = (LinkedHashMap<String, Object>) entry.getValue();
				this.punching = new Punching(punching);
				break;
			case "stitching":
				LinkedHashMap<String, Object> stitching = (LinkedHashMap<String, Object>) entry.getValue();
				this.stitching = new Stitching(stitching);
				break;
			case "trimming":
				List<IPPValueObj> ippTrim = (List<IPPValueObj>) entry.getValue();
				// Same rule as folding: a missing or empty list leaves trimming null.
				if (ippTrim != null && !ippTrim.isEmpty()) {
					this.trimming = new ArrayList<Trimming>();
					for (IPPValueObj ippValue : ippTrim) {
						IPPCollection col = (IPPCollection) ippValue.getValue();
						Trimming t = new Trimming(col.getValue(), col.getTypeInfo());
						this.trimming.add(t);
					}
				}
				break;
			}

		}
	}

	/**
	 * Leaves every field null, so getValue on such an instance returns an empty map until setters
	 * are called.
	 */
	public FinishingsCol() {
	}
	
	/**
	 * Object.clone makes a shallow copy, so the clone shares the folding and trimming lists and
	 * every nested object with the original. Changing a shared list through either instance
	 * affects both. The Cloneable interface keeps super.clone from throwing.
	 */
	public FinishingsCol clone() throws CloneNotSupportedException {
		return (FinishingsCol) super.clone();
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public Long getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(Long versionStr) {
		this.versionStr = versionStr;
	}

	public String getFinishingTemplate() {
		return finishingTemplate;
	}

	public void setFinishingTemplate(String finishingTemplate) {
		this.finishingTemplate = finishingTemplate;
	}

	public Baling getBaling() {
		return baling;
	}

	public void setBaling(Baling baling) {
		this.baling = baling;
	}

	public Binding getBinding() {
		return binding;
	}

	public void setBinding(Binding binding) {
		this.binding = binding;
	}

	public Coating getCoating() {
		return coating;
	}

	public void setCoating(Coating coating) {
		this.coating = coating;
	}

	public Covering getCovering() {
		return covering;
	}

	public void setCovering(Covering covering) {
		this.covering = covering;
	}

	/**
	 * Returns the live list, not a copy; adding to it changes what getValue, equals and hashCode
	 * see.
	 */
	public List<Folding> getFolding() {
		return folding;
	}

	public void setFolding(List<Folding> folding) {
		this.folding = folding;
	}

	public String getImpositionTemplate() {
		return impositionTemplate;
	}

	public void setImpositionTemplate(String impositionTemplate) {
		this.impositionTemplate = impositionTemplate;
	}

	public Laminating getLaminating() {
		return laminating;
	}

	public void setLaminating(Laminating laminating) {
		this.laminating = laminating;
	}

	public MediaSize getMediaSize() {
		return mediaSize;
	}

	public void setMediaSize(MediaSize mediaSize) {
		this.mediaSize = mediaSize;
	}

	public String getMediaSizeName() {
		return mediaSizeName;
	}

	public void setMediaSizeName(String mediaSizeName) {
		this.mediaSizeName = mediaSizeName;
	}

	public Punching getPunching() {
		return punching;
	}

	public void setPunching(Punching punching) {
		this.punching = punching;
	}

	public Stitching getStitching() {
		return stitching;
	}

	public void setStitching(Stitching stitching) {
		this.stitching = stitching;
	}

	public List<Trimming> getTrimming() {
		return trimming;
	}

	public void setTrimming(List<Trimming> trimming) {
		this.trimming = trimming;
	}

	@Override
	public LinkedHashMap<String, Object> getValue() {
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		if (this.finishingTemplate != null) {
			values.put("finishing-template", this.finishingTemplate);
		}
		if (this.baling != null) {
			values.put("baling", this.baling.getValue());
		}
		if (this.binding != null) {
			values.put("binding", this.binding.getValue());
		}
		if (this.coating != null) {
			values.put("coating", this.coating.getValue());
		}
		if (this.covering != null) {
			values.put("covering", this.covering.getValue());
		}
		// A list that is set but empty is skipped just like null, so an empty folding member is
		// never emitted.
		if (this.folding != null && !this.folding.isEmpty()) {
			List<LinkedHashMap<String, Object>> folds = new ArrayList<LinkedHashMap<String,Object>>();
			Iterator<Folding> itr = this.folding.iterator();
			while (itr.hasNext()) {
				folds.add(itr.next().getValue());
			}
			values.put("folding", folds);
		}
		if (this.impositionTemplate != null) {
			values.put("imposition-template", this.impositionTemplate);
		}
		if (this.laminating != null) {
			values.put("laminating", this.laminating.getValue());
		}
		if (this.mediaSize != null) {
			values.put("media-size", this.mediaSize.getValue());
		}
		if (this.mediaSizeName != null) {
			values.put("media-size-name", this.mediaSizeName);
		}
		if (this.punching != null) {
			values.put("punching", this.punching.getValue());
		}
		if (this.stitching != null) {
			values.put("stitching", this.stitching.getValue());
		}
		// Each Trimming becomes its own map, in list order, mirroring the folding step.
		if (this.trimming != null && !this.trimming.isEmpty()) {
			List<LinkedHashMap<String, Object>> trims = new ArrayList<LinkedHashMap<String,Object>>();
			Iterator<Trimming> itr = this.trimming.iterator();
			while (itr.hasNext()) {
				trims.add(itr.next().getValue());
			}
			values.put("trimming", trims);
		}
		
		return values;
	}

	@Override
	public HashMap<String, IPPValueTag> getTypeInfo() {
		// Returns a new map with tags for all thirteen members, whether or not each field is set.
		// Keyword members use CHARACTERSTRING_KEYWORD, nested members
		// OCTETSTRING_BEGIN_COLLECTION, and folding and trimming LIST_TYPE.
		HashMap<String, IPPValueTag> types = new HashMap<String, IPPValueTag>();
		types.put("finishing-template", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("baling", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("binding", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("coating", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("covering", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("folding", IPPValueTag.LIST_TYPE);
		types.put("imposition-template", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("laminating", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("media-size", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("media-size-name", IPPValueTag.CHARACTERSTRING_KEYWORD);
		types.put("punching", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("stitching", IPPValueTag.OCTETSTRING_BEGIN_COLLECTION);
		types.put("trimming", IPPValueTag.LIST_TYPE);
		return types;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((baling == null) ? 0 : baling.hashCode());
		result = prime * result + ((binding == null) ? 0 : binding.hashCode());
		result = prime * result + ((coating == null) ? 0 : coating.hashCode());
		result = prime * result + ((covering == null) ? 0 : covering.hashCode());
		result = prime * result + ((finishingTemplate == null) ? 0 : finishingTemplate.hashCode());
		result = prime * result + ((folding == null) ? 0 : folding.hashCode());
		result = prime * result + ((impositionTemplate == null) ? 0 : impositionTemplate.hashCode());
		result = prime * result + ((laminating == null) ? 0 : laminating.hashCode());
		result = prime * result + ((mediaSize == null) ? 0 : mediaSize.hashCode());
		result = prime * result + ((mediaSizeName == null) ? 0 : mediaSizeName.hashCode());
		result = prime * result + ((punching == null) ? 0 : punching.hashCode());
		result = prime * result + ((stitching == null) ? 0 : stitching.hashCode());
		result = prime * result + ((trimming == null) ? 0 : trimming.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FinishingsCol))
			return false;
		FinishingsCol other = (FinishingsCol) obj;
		if (baling == null) {
			if (other.baling != null)
				return false;
		} else if (!baling.equals(other.baling))
			return false;
		if (binding == null) {
			if (other.binding != null)
				return false;
		} else if (!binding.equals(other.binding))
			return false;
		if (coating == null) {
			if (other.coating != null)
				return false;
		} else if (!coating.equals(other.coating))
			return false;
		if (covering == null) {
			if (other.covering != null)
				return false;
		} else if (!covering.equals(other.covering))
			return false;
		if (finishingTemplate == null) {
			if (other.finishingTemplate != null)
				return false;
		} else if (!finishingTemplate.equals(other.finishingTemplate))
			return false;
		if (folding == null) {
			if (other.folding != null)
				return false;
		} else if (!folding.equals(other.folding))
			return false;
		if (impositionTemplate == null) {
			if (other.impositionTemplate != null)
				return false;
		} else if (!impositionTemplate.equals(other.impositionTemplate))
			return false;
		if (laminating == null) {
			if (other.laminating != null)
				return false;
		} else if (!laminating.equals(other.laminating))
			return false;
		if (mediaSize == null) {
			if (other.mediaSize != null)
				return false;
		} else if (!mediaSize.equals(other.mediaSize))
			return false;
		if (mediaSizeName == null) {
			if (other.mediaSizeName != null)
				return false;
		} else if (!mediaSizeName.equals(other.mediaSizeName))
			return false;
		if (punching == null) {
			if (other.punching != null)
				return false;
		} else if (!punching.equals(other.punching))
			return false;
		if (stitching == null) {
			if (other.stitching != null)
				return false;
		} else if (!stitching.equals(other.stitching))
			return false;
		if (trimming == null) {
			if (other.trimming != null)
				return false;
		} else if (!trimming.equals(other.trimming))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Leaves out rid and versionStr, matching the fields used by equals.
		return "FinishingsCol [finishingTemplate=" + finishingTemplate + ", baling=" + baling + ", binding=" + binding
				+ ", coating=" + coating + ", covering=" + covering + ", folding=" + folding + ", impositionTemplate="
				+ impositionTemplate + ", laminating=" + laminating + ", mediaSize=" + mediaSize + ", mediaSizeName="
				+ mediaSizeName + ", punching=" + punching + ", stitching=" + stitching + ", trimming=" + trimming + "]";
	}
}
