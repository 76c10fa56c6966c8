/*
 * Abstract, empty base for models; subclasses supply all behaviour.
 */
package mvp;

import common.CommonRequest;

public abstract class MVpModelImp<T extends CommonRequest, R> implements MvpModel<T, R> {
}
