package in.oblaro.academia.server.tr.service;

/**
 * Returns the service whose getServiceName matches, e.g. "ditDpharmaTabulationRegisterService".
 */
public interface TabulationRegisterInjector {

	/**
	 * @param  serviceName  name of the tabulation register service
	 * @return the matching tabulation register service
	 */
	public TabulationRegisterService getTabulationRegisterService(String serviceName);
}
