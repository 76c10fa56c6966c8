package common.adv;

import common.CommonResponse;

import java.util.List;

/**
 * Body of GET adconfig_iphone: the DFP ad unit of each numbered ad slot.
 */
public class AdvConfigResponse extends CommonResponse {

    private String status_code;
    private String status_message;
    private List<DataBean> data;

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }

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
