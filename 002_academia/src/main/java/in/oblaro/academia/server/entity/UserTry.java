/*
 * Logs one rejected login in user_tries with the entered user name and the error text, without
 * Envers auditing.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A rejected login try of a user, with the user's name and the error it got.
 */
@Entity
@Table(name = "user_tries")
@SequenceGenerator(name = "generator", sequenceName = "user_tries_seq")
public class UserTry extends BaseEntity {

    private User user;
    private String userName;
    private String errorMessage;

    /**
     * The join is optional in this mapping and userName is its own column, so the name typed at
     * login is kept whether or not a User row is linked.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Column(name = "userName")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
