package com.bumptech.glide;

import java.util.List;

/**
 * App class filed under a library package: how one country picks its privacy notice page. The
 * activity fills regionKey (the device locale as "en_us") and fileName (the page for it).
 */
public abstract class PnBranch {
    public final int kind;
    public String regionKey;
    public String fileName;

    protected PnBranch(int kind) {
        this.kind = kind;
    }

    /** The notice pages this branch offers, most specific first. */
    public abstract List<String> getFileNameList();
}
