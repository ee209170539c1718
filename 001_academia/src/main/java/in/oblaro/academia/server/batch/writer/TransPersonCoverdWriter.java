/*
 * Creates a route-user record for each item of a chunk through the transport route user service.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.service.TransServiceRouteUserService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class TransPersonCoverdWriter implements ItemWriter<TransServiceRouteUser> {

    @Autowired
    private TransServiceRouteUserService transServiceRouteUserService;

    @Override
    public void write(List<? extends TransServiceRouteUser> itemsList) throws Exception {

        for (TransServiceRouteUser itemList : itemsList) {
            // Every item goes to create in list order, and nothing here checks for an existing
            // record first.
            transServiceRouteUserService.create(itemList);
        }
        
    }
  
}
