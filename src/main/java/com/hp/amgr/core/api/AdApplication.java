package com.hp.amgr.core.api;

import java.io.Serializable;

/**
 * Serializable value object describing one discovered application. The users and processes counts
 * start at zero and wlId starts at null.
 */
public class AdApplication implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5540078998893981208L;
	
	private String
	    id = null,      // An internal Ad ID.
	    wlId = null,    // The workload ID (valid only if the app is in a workload)
	    name = null,    // The vendor-reported app name.
        version = null, // The vendor-reported version/patch info.
        title = null,   // An app name tweaked for user display.
        description = null; // If not null, app description from a rules file.
    private boolean
        dead = false,     // True if previously discovered, but now missing.
	    visible = false,  // True if app has been approved by user.
	    projectable = false; // True if app has a projectable workload mapping.
    private int
        users = 0,
        processes = 0;

/** Creates a new instance of AdApplication */
    public AdApplication() {
    }

    /**
     * Sets every field except wlId, users and processes, which keep their defaults of null, zero
     * and zero.
     */
    public AdApplication( String _id, String _name, String _version, String _title, String _description,
                          boolean _dead, boolean _visible, boolean _projectable ) {
        id = _id;
        name = _name;
        version = _version;
        title = _title;
        description = _description;
        dead = _dead;
        visible = _visible;
        projectable = _projectable;
    }

    public String getId() { return id; }
    public void setId( String _id ) { id = _id; }

    public String getWlId() { return wlId; }
    public void setWlId( String _wlId ) { wlId = _wlId; }

    public String getName() { return name; }
    public void setName( String _name ) { name = _name; }

    public String getVersion() { return version; }
    public void setVersion( String _version ) { version = _version; }

    public String getTitle() { return title; }
    public void setTitle( String _title ) { title = _title; }

    public String getDescription() { return description; }
    public void setDescription( String _description ) { description = _description; }

    public boolean isDead() { return dead; }
    public void setDead( boolean _dead ) { dead = _dead; }

    public boolean isVisible() { return visible; }
    public void setVisible( boolean _visible ) { visible = _visible; }

    public boolean isProjectable() { return projectable; }
    public void setProjectable( boolean _projectable ) { projectable = _projectable; }

}
