/*
 * Ties staff to a service by ids, name and code, with status and deletion flags; Lombok @Data
 * supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSServiceStaff extends WSBaseEntity {
    private Long serviceId;
    private Long coordinatorId;
    private String staffName;
    private String staffCode;
    private Long serviceStaffId;
    private Boolean status;
    private Boolean whetherDeleted;

}
