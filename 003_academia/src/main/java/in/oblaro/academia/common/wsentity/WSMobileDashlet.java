/*
 * Groups a request section, a list of event sections and a drive section; Lombok generates getters
 * and setters.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMobileDashlet extends WSBaseEntity {
    private WSMyRequestMobileDashlet wsMyRequestMobileDashlet;
    private List<WSEventMobileDashlet> wsEventMobileDashlet;
    private WSAcademiaDrive wsAcademiaDrive;
}
