package common.adv;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import utils.DFPConstant;

/**
 * Holds the ad unit of each slot, as loaded from the ad config at start. Slots without a unit,
 * or every slot before a config arrives, use the default unit, so an ad row always has one.
 */
public class GetAdvData {

    private static GetAdvData instance;

    private final Map<String, String> unitIds = new HashMap<>();

    private GetAdvData() {
    }

    public static GetAdvData getInstance(Context context) {
        if (instance == null)
            instance = new GetAdvData();
        return instance;
    }

    /**
     * Replaces the slot units with those of the given config.
     */
    public void setAdvConfig(AdvConfigResponse config) {
        unitIds.clear();
        if (config != null && config.getData() != null) {
            for (AdvConfigResponse.DataBean bean : config.getData()) {
                if (!TextUtils.isEmpty(bean.getUnit_id()))
                    unitIds.put(bean.getSlot(), bean.getUnit_id());
            }
        }
    }

    public String getAdvId(int slot) {
        String unitId = unitIds.get(String.valueOf(slot));
        return unitId != null ? unitId : DFPConstant.HOME_PAGE_BOTTOM_AD_UNIT_ID;
    }
}
