package common.adv;

/**
 * Base of list items that may stand for an ad row. Both fields are transient: they are not part
 * of the JSON and are not parcelled.
 */
public class ADVBase {

    private transient boolean isAdv;
    private transient String advId;

    public ADVBase() {
    }

    public boolean isAdv() {
        return isAdv;
    }

    public void setAdv(boolean adv) {
        isAdv = adv;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }
}
