/*
 * Binds GenericService to FeeRefundMode, adding no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeeRefundMode;

public interface FeeRefundModeService extends GenericService<FeeRefundMode> {

}
