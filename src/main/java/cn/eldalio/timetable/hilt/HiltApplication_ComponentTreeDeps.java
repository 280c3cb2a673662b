/*
 * Declares an empty final class that carries no fields, methods or behaviour.
 */
package cn.eldalio.timetable.hilt;

public final class HiltApplication_ComponentTreeDeps {
}
