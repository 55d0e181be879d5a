/*
 * Holds the descriptive and stream-location data of one media asset as private fields, read only
 * through getters, since no setters or constructor are declared here. Each getter returns its
 * field unchanged, so an unset field comes back as null, except duration, which is reported as
 * zero. ContentAssetView pairs an Asset with its Content.
 */
package com.calretec.bn.exoplayer;

public class Asset
{

    private Integer id;
    private String uuid;
    private String encodeService;
    private Integer idSchema;
    private Integer duration;
    private String streamManager;
    private String hlsManifestPath;
    private String mpdManifestPath;
    private String name;
    private String ingestFilePath;
    private String filePath;
    private String fileType;
    private String imagePath;
    private String status;
    private String streamPath;
    /**
     * Typed as Object, so callers must cast or inspect whatever is stored here, and this class
     * never looks inside it.
     */
    private Object jPrimaryStreamData;
    private Object jSecondaryStreamData;

    
    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        // Returns null when no id is set; compare ids with equals rather than ==, because Integer
        // values outside the small cached range are distinct objects.
        return id;
    }

    /**
     * 
     * @return
     *     The uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 
     * @return
     *     The encodeService
     */
    public String getEncodeService() {
        return encodeService;
    }

    /**
     * 
     * @return
     *     The idSchema
     */
    public Integer getIdSchema() {
        return idSchema;
    }

    /**
     * 
     * @return
     *     The duration
     */
    public Integer getDuration() {
        // Unlike the other getters, a missing duration becomes 0 rather than null, so callers can
        // unbox the result safely, but 0 then also stands for an unset duration.
        if(duration == null)
            return 0;
        
        return duration;
    }

    /**
     * 
     * @return
     *     The streamManager
     */
    public String getStreamManager() {
        return streamManager;
    }

    /**
     * 
     * @return
     *     The hlsManifestPath
     */
    public String getHlsManifestPath() {
        return hlsManifestPath;
    }

    /**
     * 
     * @return
     *     The mpdManifestPath
     */
    public String getMpdManifestPath() {
        return mpdManifestPath;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return
     *     The ingestFilePath
     */
    public String getIngestFilePath() {
        return ingestFilePath;
    }

    /**
     * 
     * @return
     *     The filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 
     * @return
     *     The fileType
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * 
     * @return
     *     The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @return
     *     The streamPath
     */
    public String getStreamPath() {
        return streamPath;
    }

    /**
     * 
     * @return
     *     The jPrimaryStreamData
     */
    public Object getjPrimaryStreamData() {
        return jPrimaryStreamData;
    }

    /**
     * 
     * @return
     *     The jSecondaryStreamData
     */
    public Object getjSecondaryStreamData() {
        // The stored object itself is returned, so a change a caller makes to a mutable value is
        // seen by every later caller.
        return jSecondaryStreamData;
    }
    
}
