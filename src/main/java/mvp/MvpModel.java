/*
 * Type-only contract tying a model to its request and result types.
 */
package mvp;

import common.CommonRequest;

public interface MvpModel<T extends CommonRequest, R> {
}
