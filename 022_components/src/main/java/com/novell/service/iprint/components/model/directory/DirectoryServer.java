/*
 * Holds one directory server's connection settings, credentials and related user and group
 * contexts as a plain bean that is both persisted through the javax.persistence annotations and
 * mapped to JSON by Jackson with snake_case property names. Connection details (host, port,
 * secure) and storage keys (rId, version) are kept out of JSON, while the transient fields are
 * never written to the store. The clear-text password is transient and only encryptedPassword is
 * persisted. Every accessor reads or writes its field directly with no validation or copying, and
 * toString masks the credentials.
 */
package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.persistence.Version;

/**
 * Snake-case naming turns Java names into JSON keys, so cardId is written as card_id and
 * aliasNameForUrl as alias_name_for_url.
 */
@JsonNaming(value=PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DirectoryServer implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3927845585908028201L;

    @Id
    @JsonIgnore
    private String rId;

    /**
     * The persistence provider uses this for optimistic locking and updates it on each write, so
     * callers should not set it by hand.
     */
    @Version
    @JsonIgnore
    private Long version;
    private String id;
    private String url;
    private String type;
    private String href;
    @JsonIgnore
    private String host;
    /**
     * Being a primitive int, this is 0 until set, never null.
     */
    @JsonIgnore
    private int port;
    @JsonIgnore
    private Boolean secure;

    /**
     * Only a null list is left out of JSON; an empty list is still written as [].
     */
    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private List<String> cardId;
    @Transient
    private String usernameAttribute;
    @Transient
    private String guidAttribute;
    @Transient
    private List<DirectoryAttributeMap> attribute_map;

    private String username;

    @Transient
    private String password;

    /**
     * NON_EMPTY drops both a null and a zero-length array from JSON, so a server with no stored
     * secret emits no encrypted_password key.
     */
    @JsonInclude(value=JsonInclude.Include.NON_EMPTY)
    private byte[] encryptedPassword;

    /**
     * Removing this server also removes its user contexts, but only REMOVE cascades, so new
     * contexts must be persisted on their own.
     */
    @OneToMany(cascade = CascadeType.REMOVE)
    private List<DirectoryUserContext> userContexts;

    /**
     * Group contexts are not stored with the server and must be rebuilt or supplied after loading.
     */
    @Transient
    private List<DirectoryGroupContext> groupContexts;

    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private String aliasNameForUrl;
    @JsonInclude(value=JsonInclude.Include.NON_NULL)
    private String directoryType;
    
	public DirectoryServer() {
		super();
	}

	/**
	 * Each argument is assigned as given, so the lists and the byte array stay shared with the
	 * caller and later changes on either side are visible to both.
	 */
	public DirectoryServer(String rId, Long version, String id, String url, String type, String href, String host, int port,
			Boolean secure, List<String> cardId, String usernameAttribute, String guidAttribute,
			List<DirectoryAttributeMap> attribute_map, String username, String password, byte[] encryptedPassword,
			List<DirectoryUserContext> userContexts, List<DirectoryGroupContext> groupContexts, String aliasNameForUrl,
			String directoryType) {
		super();
		this.rId = rId;
		this.version = version;
		this.id = id;
		this.url = url;
		this.type = type;
		this.href = href;
		this.host = host;
		this.port = port;
		this.secure = secure;
		this.cardId = cardId;
		this.usernameAttribute = usernameAttribute;
		this.guidAttribute = guidAttribute;
		this.attribute_map = attribute_map;
		this.username = username;
		this.password = password;
		this.encryptedPassword = encryptedPassword;
		this.userContexts = userContexts;
		this.groupContexts = groupContexts;
		this.aliasNameForUrl = aliasNameForUrl;
		this.directoryType = directoryType;
	}
	
	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param host the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return the secure
	 */
	public Boolean getSecure() {
		return secure;
	}

	/**
	 * @param secure the secure to set
	 */
	public void setSecure(Boolean secure) {
		this.secure = secure;
	}

	/**
	 * @return the directoryType
	 */
	public String getDirectoryType() {
		return directoryType;
	}

	/**
	 * @param directoryType the directoryType to set
	 */
	public void setDirectoryType(String directoryType) {
		this.directoryType = directoryType;
	}

	/**
	 * @return the encryptedPassword
	 */
	public byte[] getEncryptedPassword() {
		return encryptedPassword;
	}

	/**
	 * @param encryptedPassword the encryptedPassword to set
	 */
	public void setEncryptedPassword(byte[] encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

	/**
	 * The lower-case r follows the field name rId, so a framework reading bean properties sees the
	 * name rId here.
	 */
	public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<String> getCardId() {
        return cardId;
    }

    public void setCardId(List<String> cardId) {
        this.cardId = cardId;
    }

    public String getUsernameAttribute() {
        return usernameAttribute;
    }

    public void setUsernameAttribute(String usernameAttribute) {
        this.usernameAttribute = usernameAttribute;
    }

    public String getGuidAttribute() {
        return guidAttribute;
    }

    public void setGuidAttribute(String guidAttribute) {
        this.guidAttribute = guidAttribute;
    }

    /**
     * The accessor name differs from the field attribute_map, and under snake-case naming this
     * property still appears in JSON as attribute_map.
     */
    public List<DirectoryAttributeMap> getAttributeMap() {
        return attribute_map;
    }

    public void setAttributeMap(List<DirectoryAttributeMap> attribute_map) {
        this.attribute_map = attribute_map;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<DirectoryUserContext> getUserContexts() {
        return userContexts;
    }

    public void setUserContexts(List<DirectoryUserContext> userContexts) {
        this.userContexts = userContexts;
    }

    public List<DirectoryGroupContext> getGroupContexts() {
        return groupContexts;
    }

    public void setGroupContexts(List<DirectoryGroupContext> groupContexts) {
        this.groupContexts = groupContexts;
    }

    public String getAliasNameForUrl() {
        return aliasNameForUrl;
    }

    public void setAliasNameForUrl(String aliasNameForUrl) {
        this.aliasNameForUrl = aliasNameForUrl;
    }

	@Override
	public String toString() {
		// Credentials are masked, not printed: a set password becomes '****' and a 16-byte
		// encryptedPassword becomes [16 bytes], while a null value of either prints null. The
		// username and all other fields, including lists through their own toString, are shown in
		// full.
		return "DirectoryServer{rId='" + rId + "', version=" + version + ", id='" + id + "', url='" + url + "', type='"
				+ type + "', href='" + href + "', host='" + host + "', port=" + port + ", secure=" + secure
				+ ", cardId=" + cardId + ", usernameAttribute='" + usernameAttribute + "', guidAttribute='"
				+ guidAttribute + "', attribute_map=" + attribute_map + ", username='" + username + "', password="
				+ (password == null ? null : "'****'") + ", encryptedPassword="
				+ (encryptedPassword == null ? null : "[" + encryptedPassword.length + " bytes]") + ", userContexts="
				+ userContexts + ", groupContexts=" + groupContexts + ", aliasNameForUrl='" + aliasNameForUrl
				+ "', directoryType='" + directoryType + "'}";
	}
	
}
