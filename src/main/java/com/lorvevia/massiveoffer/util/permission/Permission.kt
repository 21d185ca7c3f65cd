package com.lorvevia.massiveoffer.util.permission

/**
 * The constructor is private, so every instance comes from the companion factories below. Each
 * pairs the given name with one fixed State and does no check on the name.
 */
class Permission private constructor(val name: String, val state: State) {
    /**
     * There is one factory per State value. A new State needs a matching factory here, because no
     * other code can build a Permission.
     */
    companion object {
        /**
         * Returns a `Permission` object with `GRANTED` state
         *
         * @param name the permission name
         * @return the `Permission` result
         */
        fun granted(name: String): Permission {
            return Permission(name, State.GRANTED)
        }

        /**
         * Returns a `Permission` object with `DENIED` state
         *
         * @param name the permission name
         * @return the `Permission` result
         */
        fun denied(name: String): Permission {
            return Permission(name, State.DENIED)
        }

        /**
         * Returns a `Permission` object with `DENIED_NOT_SHOWN` state
         *
         * @param name the permission name
         * @return the `Permission` result
         */
        fun deniedNotShown(name: String): Permission {
            return Permission(name, State.DENIED_NOT_SHOWN)
        }

        /**
         * Returns a `Permission` object with `REVOKED_BY_POLICY` state
         *
         * @param name the permission name
         * @return the `Permission` result
         */
        fun revokedByPolicy(name: String): Permission {
            return Permission(name, State.REVOKED_BY_POLICY)
        }
    }

    /**
     * The state of a permission declaration, one of request results.
     */
    enum class State {
        /**
         * Indicates that the permission has been granted by user.
         */
        GRANTED,

        /**
         * Indicates that the permission has been denied by user.
         */
        DENIED,

        /**
         * Indicates that the permission has been denied and the user select the "Don't ask again!"
         */
        DENIED_NOT_SHOWN,

        /**
         * Indicates that the permission has been revoked by device policy.
         */
        REVOKED_BY_POLICY
    }
}
