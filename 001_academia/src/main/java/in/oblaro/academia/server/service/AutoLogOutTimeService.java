/*
 * Exposes only the generic service operations for auto log-out time records.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AutoLogOutTime;

public interface AutoLogOutTimeService extends GenericService<AutoLogOutTime>{
    
}
