/*
 * Holds the identity, schema link and titles of one content item as private fields, read through
 * getters that return them unchanged, or null when unset.
 */
package com.calretec.bn.exoplayer;

public class Content
{

    private Integer id;
    private Integer idSchema;
    /**
     * Kept as a nullable Integer rather than a boolean; getIsLiveAsset passes the raw number
     * through, so callers decide how to treat null or any given value.
     */
    private Integer isLiveAsset;
    private String title;
    private String longtitle;
    private String schemaName;

    /**
     * 
     * @return
     *     The schemaName
     */
    public String getSchemaName() {
        return schemaName;
    }
    
    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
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
     *     The isLiveAsset
     */
    public Integer getIsLiveAsset() {
        return isLiveAsset;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @return
     *     The longtitle
     */
    public String getLongtitle() {
        return longtitle;
    }
    
}
