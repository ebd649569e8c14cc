/*
 * Turns a localized guide text into an ordered list of text and image items for the screen.
 * loadWhyMeditateText reads the text from the repository, from the remote source or the cache, and
 * puts the user's name in place of a token. It then takes the src URL from every <img .../> tag,
 * splits the remaining text around those tags, and interleaves the two lists into
 * WhyMeditateContent items. The result goes out through whyMeditateContent, the only state the
 * view model keeps.
 */
package br.com.torlerel.feature_why_meditate.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torlerel.feature_why_meditate.data.repository.WhyMeditateRepository
import br.com.torlerel.feature_why_meditate.presentation.adapter.WhyMeditateContent
import br.com.torlerel.feature_why_meditate.presentation.adapter.WhyMeditateContentType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import kotlin.math.max

/**
 * This is the literal token that the user's name replaces; the backslash stops Kotlin from
 * treating $firstname as a string template.
 */
private const val NAME_REPLACE_PATTERN = "\$firstname"

private const val NAME_SPACE_REGEX = " "

/**
 * Matches one whole self-closing img tag; the lazy [\w\W]+? spans any character, line breaks
 * included, up to the first />.
 */
private const val HTML_IMG_TAG_REGEX_PATTERN = "<img([\\w\\W]+?)/>"

/**
 * This is applied inside one matched tag only; the lazy group stops at the first closing quote
 * after src=.
 */
private const val HTML_IMG_CONTENT_REGEX_PATTERN =
    "src\\s*=\\s*\"(.+?)\""

class WhyMeditateViewModel(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val whyMeditateRepository: WhyMeditateRepository
) : ViewModel() {

    private val _whyMeditateContent = MutableLiveData<List<WhyMeditateContent>>()

    /**
     * The screen observes this read-only view and gets a whole new list after each load.
     */
    val whyMeditateContent: LiveData<List<WhyMeditateContent>>
        get() = _whyMeditateContent

    /**
     * The coroutine runs on the injected dispatcher inside viewModelScope, so the work is
     * cancelled when the view model is cleared.
     */
    fun loadWhyMeditateText(isConnected: Boolean?, userName: String, currentLanguage: String) {
        viewModelScope.launch(context = coroutineDispatcher) {
            // Only an exact true reads the remote text; false and null both read the cached text
            // for currentLanguage.
            val whyMeditateText = if (isConnected == true) {
                whyMeditateRepository.getWhyMeditateText(currentLanguage = currentLanguage)
            } else {
                whyMeditateRepository.getWhyMeditateCacheText(currentLanguage = currentLanguage)
            }
            // The name goes in before parsing, so the token is replaced everywhere, both in text
            // pieces and inside tag attributes.
            val formattedText = addUserNameToGuideText(guideText = whyMeditateText, userName = userName)
            val imageList = getImageListFromWhyMeditateImage(formattedText)
            val textList = getTextListFromWhyMeditateText(formattedText)
            val joinedSortedList =
                joinTextSortedList(
                    formattedText = formattedText,
                    textList = textList,
                    imageList = imageList
                )

            // postValue is used because the dispatcher may be off the main thread; LiveData hands
            // the list to observers on the main thread.
            _whyMeditateContent.postValue(joinedSortedList)
        }
    }

    // Add user name to meditation guide text
    private fun addUserNameToGuideText(guideText: String, userName: String): String {
        return guideText.replace(NAME_REPLACE_PATTERN, userName)
    }

    /**
     * Returns one URL per img tag, in document order. For <img src="a.png" /> the inner match is
     * src="a.png", and removing src=" and every quote leaves a.png. A tag without src gives an
     * empty entry.
     */
    private fun getImageListFromWhyMeditateImage(formattedText: String): List<String> {
        return HTML_IMG_TAG_REGEX_PATTERN
            .toRegex()
            .findAll(formattedText)
            .toList()
            .map {
                val imageURLPath = HTML_IMG_CONTENT_REGEX_PATTERN
                    .toRegex()
                    .find(it.value)
                    ?.value
                    .orEmpty()
                imageURLPath
                    .replace("src=\"", "")
                    .replace("\"", "")
            }
    }

    /**
     * Splitting on the same tag pattern keeps each text piece between the images around it: Hi<img
     * src="a.png"/>Bye gives Hi and Bye, and a leading tag gives an empty first piece.
     */
    private fun getTextListFromWhyMeditateText(formattedText: String): List<String> {
        // A blank text produces no items instead of one blank text item.
        return if (formattedText.isNotBlank()) {
            HTML_IMG_TAG_REGEX_PATTERN.toRegex().split(formattedText)
        } else {
            emptyList()
        }
    }

    /**
     * Merges both lists into display order; when one list is empty, the other is mapped straight
     * to items of its own type.
     */
    private fun joinTextSortedList(
        formattedText: String,
        imageList: List<String>,
        textList: List<String>
    ): List<WhyMeditateContent> {

        when {

            imageList.isEmpty() -> {

                return textList.map {
                    WhyMeditateContent(
                        contentType = WhyMeditateContentType.TEXT,
                        content = it
                    )
                }

            }

            textList.isEmpty() -> {

                return imageList.map {
                    WhyMeditateContent(
                        contentType = WhyMeditateContentType.IMAGE,
                        content = it
                    )
                }

            }

            else -> {
                val biggestList = max(imageList.size, textList.size)
                // At each index, images come first only when the whole text begins with the first
                // image's URL string; otherwise text leads.
                val firstImageIsTheServerFirstScreenImage = formattedText.startsWith(imageList[0])
                return arrayListOf<WhyMeditateContent>().apply {
                    // The range is inclusive, so it runs one step past the longer list, and the
                    // size checks skip missing entries. Example: texts Hi and Bye with image
                    // a.png, not at the start, give Hi, a.png, Bye.
                    for (index in 0..biggestList) {

                        if (firstImageIsTheServerFirstScreenImage) {

                            if (index < imageList.size) {
                                add(
                                    WhyMeditateContent(
                                        contentType = WhyMeditateContentType.IMAGE,
                                        content = imageList[index]
                                    )
                                )
                            }

                            if (index < textList.size) {
                                add(
                                    WhyMeditateContent(
                                        contentType = WhyMeditateContentType.TEXT,
                                        content = textList[index]
                                    )
                                )
                            }

                        } else {

                            if (index < textList.size) {
                                add(
                                    WhyMeditateContent(
                                        contentType = WhyMeditateContentType.TEXT,
                                        content = textList[index]
                                    )
                                )
                            }

                            if (index < imageList.size) {
                                add(
                                    WhyMeditateContent(
                                        contentType = WhyMeditateContentType.IMAGE,
                                        content = imageList[index]
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
