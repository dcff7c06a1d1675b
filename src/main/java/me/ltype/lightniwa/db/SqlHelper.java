/*
 * A package-private class that declares no fields or methods.
 */
package me.ltype.lightniwa.db;

class SqlHelper {
}
