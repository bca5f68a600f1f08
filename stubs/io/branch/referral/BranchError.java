package io.branch.referral;

/** Stand-in for Branch's session error (no registry here serves Branch): it carries a message. */
public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
