/*
 * Binds GenericService to HostelCancellationReason with no added methods; only inherited
 * operations exist.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelCancellationReason;

public interface HostelCancellationReasonService extends GenericService<HostelCancellationReason> {

}
