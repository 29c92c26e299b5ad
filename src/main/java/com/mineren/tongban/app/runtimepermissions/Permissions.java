/*
 * Three-way outcome of a permission lookup: granted, denied, not found.
 */
package com.mineren.tongban.app.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
