/*
 * Declares service operations for ServiceReceived entities and adds nothing beyond what
 * GenericService provides.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ServiceReceived;

public interface ServiceReceivedService extends GenericService<ServiceReceived> {

	
}
