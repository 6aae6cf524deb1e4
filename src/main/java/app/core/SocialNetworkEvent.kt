/*
 * Analytics event for following a social network link, sending only the chosen network's short
 * name.
 */
package app.core

import java.util.Collections

class SocialNetworkEvent(network: Network) : ActionProvider {

    override fun eventName(): String = "go_to_social_network"

    /**
     * The value is the toString of the enum constant, which each constant overrides, so FOUR_PDA
     * is sent as 4pda, not its constant name; singletonMap makes the map immutable.
     */
    override val params: Map<String, Any?> =
        Collections.singletonMap("network", network.toString())

    /** Сеть для перехода пользователя по ссылке. */
    enum class Network {

        VK {

            override fun toString(): String = "vk"
        },

        TELEGRAM {

            override fun toString(): String = "telegram"
        },

        FB {

            override fun toString(): String = "fb"
        },

        FOUR_PDA {

            override fun toString(): String = "4pda"
        },
    }
}
