/*
 * Describes one stored image of a user: its ids, subdirectory, file name, type and timestamps, all
 * read through getters only.
 */
package com.calretec.bn.models;

public class UserImage {
    private Integer id;
    private Integer idUser;
    private String subDirectory;
    private String fileName;
    private String type;
    /**
     * Both dates are kept as raw strings; any parsing is left to the caller.
     */
    private String dateCreated;
    private String dateModified;

    public Integer getId() {
        return id;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public String getSubDirectory() {
        return subDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }
}
