/*
 * Keeps each setter's value in a public field, unlike Branch's class, which keeps these values
 * private behind getters.
 */
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

/**
 * Stand-in for Branch's content item (no registry here serves Branch). It keeps what it is given.
 */
public class BranchUniversalObject {
    public String canonicalIdentifier;
    public String title;
    public ContentMetadata metadata;
    public CONTENT_INDEX_MODE indexMode;
    public CONTENT_INDEX_MODE localIndexMode;

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE localIndexMode) {
        this.localIndexMode = localIndexMode;
        return this;
    }

    public enum CONTENT_INDEX_MODE {
        PUBLIC, PRIVATE
    }
}
