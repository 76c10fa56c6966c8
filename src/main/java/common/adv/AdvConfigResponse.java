package common.adv;

import common.CommonResponse;

import java.util.List;

/**
 * Body of GET adconfig_iphone: the DFP ad unit of each numbered ad slot.
 */
public class AdvConfigResponse extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One slot number and its ad unit id.
     */
    public static class DataBean {

        private String slot;
        private String unit_id;

        public String getSlot() {
            return slot;
        }

        public String getUnit_id() {
            return unit_id;
        }
    }
}
