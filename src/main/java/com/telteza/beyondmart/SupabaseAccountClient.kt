/*
 * Wraps the account RPCs and the profile image upload over the shared HTTP client, and mirrors the
 * logged-in user in private SharedPreferences. Every RPC goes through rpc, which turns any failure
 * into JsonNull. rpcBoolean then reduces that result to true only for a literal true, and the
 * calls that return objects treat anything other than a JSON object as no result. The session is
 * written only by saveSession, which loginUser calls, and cleared by logoutUser. getSession
 * rebuilds a User from those same keys.
 */
package com.telteza.beyondmart

import android.content.Context
import android.os.Parcelable
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File

/**
 * The account side of the backend: users, their session on this device, and the profile.
 * The account rules run as RPCs of src/main/sql/account.sql; the session is kept in the
 * "user_session" preferences the rest of the app reads (user_id, user_phone, jwt_token, ...).
 */
object SupabaseAccountClient {

    private const val PREFS = "user_session"
    private const val BUCKET = "profile_images"
    /**
     * ignoreUnknownKeys lets a User be decoded from RPC results that carry extra fields, such as
     * the login token.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Serializable so RPC results can be decoded into it, and Parcelable so it can be passed
     * between screens. Its property names match the JSON keys, hence is_verified.
     */
    @Serializable
    @Parcelize
    data class User(
        val id: Int,
        val name: String,
        val phone: String,
        val email: String? = null,
        val gov: String? = null,
        val photo: String = "",
        val is_verified: Boolean = false,
        val role: String = "user",
    ) : Parcelable

    /** The user of the stored session, or null when nobody is logged in. */
    fun getSession(context: Context): User? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // -1 marks a missing user_id: in that case no User is built and the other keys are never
        // read.
        val id = prefs.getInt("user_id", -1)
        if (id == -1) return null
        // A missing string key falls back to the User default, so a partial session still builds a
        // complete object.
        return User(
            id = id,
            name = prefs.getString("user_name", "") ?: "",
            phone = prefs.getString("user_phone", "") ?: "",
            email = prefs.getString("user_email", null),
            gov = prefs.getString("user_gov", null),
            photo = prefs.getString("user_photo", "") ?: "",
            is_verified = prefs.getBoolean("is_verified", false),
            role = prefs.getString("user_role", "user") ?: "user",
        )
    }

    /** Writes [user] as the session; the login token already stored is kept unless [token] is given. */
    fun saveSession(context: Context, user: User, token: String? = null) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("user_id", user.id)
            .putString("user_name", user.name)
            .putString("user_phone", user.phone)
            .putString("user_email", user.email)
            .putString("user_gov", user.gov)
            .putString("user_photo", user.photo)
            .putBoolean("is_verified", user.is_verified)
            .putString("user_role", user.role)
        // Skipping the key on null leaves an earlier jwt_token untouched, so a save without a
        // token keeps the token written at login.
        if (token != null) editor.putString("jwt_token", token)
        // commit writes synchronously and returns only after the preferences file is written,
        // unlike apply.
        editor.commit()
    }

    /** Checks phone and password on the backend; on success the session (with the returned token) is stored. */
    suspend fun loginUser(phone: String, password: String, context: Context): Boolean {
        // Any non-object result, including JsonNull from a failed call, ends the login with false
        // and leaves the stored session as it was.
        val result = rpc("login_user", buildJsonObject {
            put("p_phone", phone)
            put("p_password", password)
            // The device id travels with the credentials. It is the same value the device-based
            // lookup and password reset send.
            put("p_device_id", DeviceIdentity.getDeviceUuid(context))
        }) as? JsonObject ?: return false
        // One object is both decoded as a User and read for its token. A missing or JSON-null
        // token keeps whichever jwt_token was stored before.
        saveSession(context, json.decodeFromJsonElement(User.serializer(), result),
            result["token"]?.jsonPrimitive?.contentOrNull)
        return true
    }

    fun logoutUser(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The id is read before clear so the push manager still receives it. After clearing, it
        // would read as -1.
        FirebasePushManager.handleLogout(context, prefs.getInt("user_id", -1))
        // clear removes every key in the session file, the token included.
        prefs.edit().clear().commit()
    }

    /** Creates an unverified user; the backend makes its verification code. False if the phone is taken. */
    suspend fun registerUser(name: String, phone: String, password: String, email: String?, gov: String?,
                             context: Context): Boolean =
        rpcBoolean("register_user", buildJsonObject {
            put("p_name", name)
            put("p_phone", phone)
            put("p_password", password)
            // A null email or governorate is sent as JSON null rather than left out.
            put("p_email", email)
            put("p_gov", gov)
            put("p_device_id", DeviceIdentity.getDeviceUuid(context))
        })

    suspend fun checkPhoneNumberExist(phone: String): Boolean =
        rpcBoolean("phone_number_exists", buildJsonObject { put("p_phone", phone) })

    suspend fun updateRequestChange(phone: String): Boolean =
        rpcBoolean("request_phone_change", buildJsonObject { put("p_phone", phone) })

    suspend fun findVerifiedUserForCurrentDevice(context: Context): User? {
        val result = rpc("find_verified_user_for_device", buildJsonObject {
            put("p_device_id", DeviceIdentity.getDeviceUuid(context))
        }) as? JsonObject ?: return null
        // The user is only decoded here, not saved; storing it as the session is up to the caller.
        return json.decodeFromJsonElement(User.serializer(), result)
    }

    suspend fun resetPasswordForCurrentDevice(context: Context, newPassword: String): Boolean =
        rpcBoolean("reset_password_for_device", buildJsonObject {
            put("p_device_id", DeviceIdentity.getDeviceUuid(context))
            put("p_password", newPassword)
        })

    suspend fun verifyUserCode(phone: String, code: String): Boolean =
        rpcBoolean("verify_user_code", buildJsonObject {
            put("p_phone", phone)
            put("p_code", code)
        })

    suspend fun requestResendCode(phone: String): Boolean =
        rpcBoolean("request_resend_code", buildJsonObject { put("p_phone", phone) })

    /** A null token clears the user's token. */
    suspend fun updateFcmToken(userId: Int, token: String?): Boolean =
        rpcBoolean("update_fcm_token", buildJsonObject {
            put("p_user_id", userId)
            put("p_token", token)
        })

    /** Uploads the image to the storage bucket and returns its public URL; throws on failure. */
    suspend fun uploadUserImageToSupabase(fileName: String, file: File): String {
        val base = SupabaseClientResturants.SUPABASE_URL
        // The object path is the bucket followed by fileName. x-upsert asks storage to replace any
        // object already at that path.
        val response = SupabaseClientResturants.client.post("$base/storage/v1/object/$BUCKET/$fileName") {
            header("apikey", SupabaseClientResturants.SUPABASE_KEY)
            header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
            header("x-upsert", "true")
            contentType(ContentType.Image.JPEG)
            // The whole file is read into memory and sent as one body labelled JPEG, whatever the
            // file's actual format.
            setBody(file.readBytes())
        }
        if (!response.status.isSuccess()) {
            throw IllegalStateException("upload failed: ${response.status} ${response.bodyAsText()}")
        }
        // The public URL is built locally from the same path rather than read from the response,
        // and is returned only after a successful upload.
        return "$base/storage/v1/object/public/$BUCKET/$fileName"
    }

    suspend fun updateUserProfileInSupabase(id: Int, name: String, email: String, phone: String, gov: String,
                                            photo: String): Boolean =
        rpcBoolean("update_user_profile", buildJsonObject {
            put("p_id", id)
            put("p_name", name)
            put("p_email", email)
            put("p_phone", phone)
            put("p_gov", gov)
            put("p_photo", photo)
        })

    /**
     * JsonNull has null content, so a failed call reads as false. Only a boolean true, or a string
     * whose content is true, yields true.
     */
    private suspend fun rpcBoolean(name: String, args: JsonObject): Boolean =
        (rpc(name, args) as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull == "true"

    /** The RPC's JSON result, or JsonNull when the call fails. */
    private suspend fun rpc(name: String, args: JsonObject): JsonElement = try {
        val response = SupabaseClientResturants.client.post("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/rpc/$name") {
            header("apikey", SupabaseClientResturants.SUPABASE_KEY)
            header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
            contentType(ContentType.Application.Json)
            setBody(args)
        }
        val text = response.bodyAsText()
        // A successful response with an empty body becomes JsonNull instead of a parse error. For
        // example, a void RPC answering with no body yields false through rpcBoolean.
        if (response.status.isSuccess()) (if (text.isBlank()) JsonNull else json.parseToJsonElement(text)) else {
            DebugLogger.w("SupabaseAccount", "RPC $name: ${response.status}")
            // Non-2xx answers are logged by status only and returned as JsonNull, so callers see
            // them exactly as they see network errors.
            JsonNull
        }
    } catch (e: Exception) {
        // Every exception, including a malformed body rejected by parseToJsonElement, is logged
        // and mapped to JsonNull.
        DebugLogger.w("SupabaseAccount", "RPC $name failed", e)
        JsonNull
    }
}
