package app.core

/**
 * Класс для представления идентификации пользователя
 *
 * @property userId Уникальный идентификатор пользователя
 * @property deviceId Идентификатор устройства
 * @property userProperties Свойства пользователя (ключ-значение)
 */
data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any> = emptyMap(),
)
