/*
 * Holds the fixed emoji data for chat as one Kotlin singleton: a short list of quick reactions and
 * an ordered list of titled groups, each a ChatEmojiSection. Both lists are built once with listOf
 * when the object is first used, cannot be changed, and are shared by every caller. Many entries
 * span several code points (joined sequences, variation selectors, flag letter pairs), so each
 * must be handled as a whole string, never split by Char. The same emoji can appear in more than
 * one place, since 🥂 sits in two sections and ✅ is both a quick reaction and a symbol.
 */
package com.telteza.beyondmart

/**
 * Being an object, it has exactly one instance and takes no arguments, so the data lives only in
 * these literals.
 */
object ChatEmojiCatalog {
    /**
     * Sixteen entries, written as two rows of eight, and the list keeps this written order.
     */
    val quickReactions = listOf(
        "👍", "❤️", "😂", "🔥", "🙏", "😍", "👏", "🎉",
        "✅", "🤝", "📍", "📞", "😮", "😭", "🥰", "🚀"
    )

    /**
     * Eleven sections, kept in the order written. Most hold 36 entries, the faces and animals
     * sections hold 48, and the flags and professions sections hold 24. Titles are Arabic display
     * text. An emoji alone does not identify its section, because nothing removes duplicates
     * across sections.
     */
    val sections = listOf(
        ChatEmojiSection(
            title = "الوجوه",
            emojis = listOf(
                "😀", "😃", "😄", "😁", "😆", "😅", "😂", "🤣", "😊", "🙂", "😉", "😍",
                "🥰", "😘", "😎", "🤩", "🥳", "🤗", "🤔", "🫡", "😴", "😭", "😡", "🥹",
                "😇", "🤤", "😷", "🤒", "🥺", "😈", "🤯", "😬", "🙃", "😌", "🤭", "🫶",
                "😮", "😱", "🫠", "🫣", "😤", "😪", "🤓", "😏", "🤠", "🤪", "😜", "😶‍🌫️"
            )
        ),
        ChatEmojiSection(
            title = "التفاعل",
            emojis = listOf(
                "❤️", "🧡", "💛", "💚", "💙", "🩵", "💜", "🖤", "🤍", "🤎", "💖", "💗",
                "✨", "🔥", "💥", "👍", "👎", "👏", "🙌", "🙏", "🤝", "👌", "💪", "🫶",
                "🎉", "🎊", "💐", "🌟", "⭐", "💫", "💞", "❣️", "💕", "💓", "🥂", "🥇"
            )
        ),
        ChatEmojiSection(
            title = "الإشارات",
            emojis = listOf(
                "👋", "🤚", "🖐️", "✋", "🫱", "🫲", "🫳", "🫴", "👈", "👉", "👆", "👇",
                "☝️", "✌️", "🤞", "🫰", "🤟", "🤘", "🤙", "👊", "✊", "🤛", "🤜", "🤌",
                "🫵", "🙋", "🙆", "🙇", "💁", "🙅", "🙆‍♂️", "🙋‍♀️", "🧏", "🫂", "🤷", "🙎"
            )
        ),
        ChatEmojiSection(
            title = "الحيوانات والطبيعة",
            emojis = listOf(
                "🐶", "🐱", "🐭", "🐹", "🐰", "🦊", "🐻", "🐼", "🐨", "🐯", "🦁", "🐮",
                "🐷", "🐸", "🐵", "🐔", "🐧", "🐦", "🦋", "🐢", "🐬", "🐠", "🐎", "🦓",
                "🦒", "🦘", "🦜", "🐘", "🦏", "🐐", "🌷", "🌹", "🌴", "🌵", "🌙", "☀️",
                "🌊", "⛰️", "🌧️", "⛈️", "❄️", "🍂", "🍁", "🌿", "🍀", "🪻", "🌼", "🌸"
            )
        ),
        ChatEmojiSection(
            title = "الأكل والمشروبات",
            emojis = listOf(
                "🍎", "🍇", "🍉", "🍓", "🍒", "🍍", "🥑", "🥝", "🍔", "🍟", "🍕", "🌭",
                "🥪", "🌮", "🍜", "🍣", "🍩", "🍪", "🎂", "🍫", "☕", "🧃", "🥤", "🍵",
                "🍽️", "🍯", "🥐", "🧀", "🍗", "🍖", "🥗", "🍰", "🍿", "🥙", "🍹", "🥂"
            )
        ),
        ChatEmojiSection(
            title = "الرياضة والأنشطة",
            emojis = listOf(
                "⚽", "🏀", "🏈", "🎾", "🏐", "🎯", "🎮", "🕹️", "🎲", "🎸", "🎹", "🎧",
                "🎤", "🎬", "📷", "📹", "🎨", "🧩", "🏋️", "🚴", "🏊", "🧘", "🎁", "🏆",
                "🥊", "🥋", "⛳", "🎳", "🏓", "🏸", "🎣", "🎿", "🪂", "🎭", "🪄", "🎼"
            )
        ),
        ChatEmojiSection(
            title = "السفر والسيارات",
            emojis = listOf(
                "🚗", "🚕", "🚙", "🚌", "🚎", "🏎️", "🚓", "🚑", "🚒", "🚚", "🛵", "🏍️",
                "🚲", "✈️", "🛩️", "🚁", "🚆", "🚢", "⛽", "🗺️", "📍", "🧭", "🏖️", "🏙️",
                "🚜", "🚛", "🚘", "🚇", "🚤", "🛶", "🏝️", "🌉", "🛣️", "🧳", "🛫", "🛬"
            )
        ),
        ChatEmojiSection(
            title = "الأشياء",
            emojis = listOf(
                "📱", "💻", "⌚", "📦", "🎒", "💡", "🔋", "🔒", "🧾", "💳", "📎", "✉️",
                "📞", "🛍️", "🧸", "🛒", "🧴", "🧯", "🚪", "🪑", "🔑", "🛠️", "🧰", "🪫",
                "📚", "🖊️", "🖨️", "🎙️", "📺", "🧲", "🔌", "🪥", "🧻", "💊", "🩹", "🧪"
            )
        ),
        ChatEmojiSection(
            title = "الرموز",
            emojis = listOf(
                "✅", "☑️", "❌", "⚠️", "⏰", "⌛", "📢", "🔔", "🔕", "♻️", "➕", "➖",
                "➡️", "⬅️", "⬆️", "⬇️", "⭐", "🌟", "☀️", "☁️", "🌧️", "⚡", "☔", "❄️",
                "💲", "💱", "™️", "©️", "®️", "🆗", "🆕", "🔜", "🔴", "🟢", "🔵", "🟠"
            )
        ),
        ChatEmojiSection(
            title = "الأعلام",
            emojis = listOf(
                "🇸🇾", "🇦🇪", "🇸🇦", "🇪🇬", "🇯🇴", "🇱🇧", "🇮🇶", "🇹🇷", "🇺🇸", "🇬🇧",
                "🇫🇷", "🇩🇪", "🇮🇹", "🇪🇸", "🇨🇦", "🇦🇺", "🇯🇵", "🇰🇷", "🇨🇳", "🇧🇷",
                "🇲🇦", "🇩🇿", "🇹🇳", "🇶🇦"
            )
        ),
        ChatEmojiSection(
            title = "المهن والأشخاص",
            emojis = listOf(
                "🧑‍🍳", "👨‍🍳", "👩‍🍳", "🧑‍💻", "👨‍💻", "👩‍💻", "🧑‍🏫", "👨‍🏫", "👩‍🏫",
                "🧑‍🔧", "👨‍🔧", "👩‍🔧", "🧑‍⚕️", "👨‍⚕️", "👩‍⚕️", "🧑‍🚀", "👨‍🚀", "👩‍🚀",
                "🧑‍🚒", "👨‍🚒", "👩‍🚒", "🧑‍💼", "👨‍💼", "👩‍💼"
            )
        )
    )
}
