/*
 * Pairs a Content and an Asset with a position and play token in one read-only record; getContent
 * and getAsset return the held objects themselves, so either may be null and any change to them is
 * shared.
 */
package com.calretec.bn.exoplayer;

public class ContentAssetView
{

    private Integer position;
    private String playToken;
    private Content content;
    private Asset asset;

    /**
     * 
     * @return
     *     The position
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * 
     * @return
     *     The playToken
     */
    public String getPlayToken() {
        return playToken;
    }

    /**
     * 
     * @return
     *     The content
     */
    public Content getContent() {
        return content;
    }

    /**
     * 
     * @return
     *     The asset
     */
    public Asset getAsset() {
        return asset;
    }
    
}
