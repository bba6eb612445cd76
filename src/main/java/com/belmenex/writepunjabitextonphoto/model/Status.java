/*
 * Holds one status text read from the database; nothing in it can change after construction.
 */
package com.belmenex.writepunjabitextonphoto.model;

public class Status {

    private String status;

    public Status(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
