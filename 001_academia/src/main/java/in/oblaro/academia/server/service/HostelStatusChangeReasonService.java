/*
 * Binds GenericService to HostelStatusChangeReason and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelStatusChangeReason;

public interface HostelStatusChangeReasonService extends GenericService<HostelStatusChangeReason>{
}
