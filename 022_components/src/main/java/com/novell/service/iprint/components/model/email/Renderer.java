/*
 * A persisted record of a remote renderer, identified by uuid. It holds how to reach the renderer
 * (host name, IP address, port, secure flag), what it reports about itself (version, info,
 * supported formats, default driver) and its liveness (last heartbeat and state). The one-argument
 * constructor fills only uuid and leaves everything else null or zero until set.
 */
package com.novell.service.iprint.components.model.email;

import com.novell.service.iprint.commons.enums.RendererState;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Version;

/**
 * A remote renderer machine registered with this server, identified by its uuid.
 */
public class Renderer implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String rid;

    /**
     * The JPA optimistic-locking counter, a Long distinct from the version String field below.
     */
    @Version
    private Long versionStr;

    private String uuid;
    private String name;
    private String hostName;
    private String ipAddress;
    /**
     * Held as a String, so no numeric range is checked here.
     */
    private String port;
    /**
     * A boxed Boolean, null until set. Callers that unbox it must check for null first.
     */
    private Boolean secure;
    /**
     * A free-form version string reported for the renderer. It has nothing to do with versionStr.
     */
    private String version;
    private String info;
    /**
     * Free text stored exactly as given. No list of formats is parsed or checked here.
     */
    private String supportedFormats;
    private String defaultDriver;
    /**
     * A primitive long, so it reads 0 until setLastHeartBeat is first called.
     */
    private long lastHeartBeat;
    /**
     * Null until set, including on both constructors.
     */
    private RendererState rendererState;

    public Renderer() {
    }

    public Renderer(String uuid) {
        this.uuid = uuid;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public Boolean getSecure() {
        return secure;
    }

    public void setSecure(Boolean secure) {
        this.secure = secure;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSupportedFormats() {
        return supportedFormats;
    }

    public void setSupportedFormats(String supportedFormats) {
        this.supportedFormats = supportedFormats;
    }

    public String getDefaultDriver() {
        return defaultDriver;
    }

    public void setDefaultDriver(String defaultDriver) {
        this.defaultDriver = defaultDriver;
    }

    public long getLastHeartBeat() {
        return lastHeartBeat;
    }

    public void setLastHeartBeat(long lastHeartBeat) {
        this.lastHeartBeat = lastHeartBeat;
    }

    public RendererState getRendererState() {
        return rendererState;
    }

    public void setRendererState(RendererState rendererState) {
        this.rendererState = rendererState;
    }

}
