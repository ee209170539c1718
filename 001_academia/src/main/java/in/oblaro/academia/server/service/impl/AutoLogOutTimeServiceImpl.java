/*
 * Gives AutoLogOutTime records the inherited generic service operations, run against the
 * AutoLogOutTimeDAO that getBaseDAO returns; the class adds no methods of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AutoLogOutTimeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AutoLogOutTime;
import in.oblaro.academia.server.service.AutoLogOutTimeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("autoLogOutTimeService")
public class AutoLogOutTimeServiceImpl extends GenericServiceImpl<AutoLogOutTime> implements AutoLogOutTimeService {

   private static final String UNKNOWN = "Unknown";

   @Autowired
   private AutoLogOutTimeDAO autoLogOutTimeDAO;

   /**
    * Package-private constructor; Spring creates the bean by reflection.
    */
   AutoLogOutTimeServiceImpl() {
   }

   @Override
    public GenericDAO<AutoLogOutTime, Long> getBaseDAO() {
        return autoLogOutTimeDAO;
    }

}
