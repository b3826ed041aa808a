/*
 * Edits a FastSend entry, or builds a new one when none is passed, with a name, a data string and
 * an encoding of hex, us-ascii or utf-8. Hex data and text data live in two separate edit fields,
 * and only one is visible at a time. The local lastEncoding, shared by the listeners, records
 * which field holds the current data. Switching the radio button converts the data into the other
 * field. OK validates the fields, saves the entry in a coroutine and closes the dialog.
 */
package cn.galrarex.netdebugger.ui.fast

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.FastSend
import cn.galrarex.netdebugger.databinding.AddFastSendDialogBinding

import java.nio.charset.Charset

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AddOrUpdateFastSendDialog(
    activity: Activity,
    send: FastSend? = null, // 如果为空，则为新建
    private val binding: AddFastSendDialogBinding = AddFastSendDialogBinding.inflate(
        activity.layoutInflater, null, false
    )
) : BaseDialog<AddOrUpdateFastSendDialog>(activity, binding.root) {

    init {
        val dataSource = DataSourceManager.getFastSendDataSource(activity)
        setSize((UiUtils.getScreenWidth() * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Captured and changed by the radio and OK listeners; it decides which field is read on
        // save and which encoding is stored.
        var lastEncoding = if (send == null) {
            "hex"
        } else {
            send.encoding
        }

        if (send != null) {
            // An encoding other than the three listed checks no radio here, and its data goes to
            // the text field.
            when (send.encoding) {
                "us-ascii" -> binding.asciiRadio.isChecked = true
                "utf-8" -> binding.utf8Radio.isChecked = true
                "hex" -> binding.hexRadio.isChecked = true
            }
            if (send.encoding == "hex") {
                binding.hexValueEdit.setText(send.cmd)
                binding.hexValueEdit.setSelection(send.cmd.length)
            } else {
                binding.asciiValueEdit.setText(send.cmd)
                binding.asciiValueEdit.setSelection(send.cmd.length)
            }
            binding.nameEdit.setText(send.name)
            binding.nameEdit.setSelection(send.name.length)
        }

        if (lastEncoding == "hex") {
            binding.hexValueEdit.visibility = View.VISIBLE
            binding.asciiValueEdit.visibility = View.INVISIBLE
        } else {
            binding.hexValueEdit.visibility = View.INVISIBLE
            binding.asciiValueEdit.visibility = View.VISIBLE
        }

        // Any state other than ASCII or UTF-8 counts as hex; changeEditText runs before
        // lastEncoding is updated, so it still sees the old encoding.
        binding.encodingGroup.setOnCheckedChangeListener { _, _ ->
            val encoding: String = if (binding.asciiRadio.isChecked) {
                "us-ascii"
            } else if (binding.utf8Radio.isChecked) {
                "utf-8"
            } else {
                "hex"
            }
            changeEditText(lastEncoding, encoding)
            lastEncoding = encoding
        }

        binding.okText.setOnClickListener {
            val name = binding.nameEdit.text?.toString()
            // Only the field for the current encoding is read; text left in the hidden field is
            // ignored.
            val value: String? = if (lastEncoding == "hex") {
                binding.hexValueEdit.text?.toString()
            } else {
                binding.asciiValueEdit.text?.toString()
            }
            if (name == null || name.isEmpty()) {
                ToastUtils.showShort("按键名称不能为空")
            } else if (value == null || value.isEmpty()) {
                ToastUtils.showShort("按键数据不能为空")
            } else {
                // When editing, the passed object itself is changed, and addTime is set only for a
                // new entry.
                val fastSend = send ?: FastSend()
                fastSend.name = name
                fastSend.cmd = value
                fastSend.encoding = lastEncoding
                if (send == null) {
                    fastSend.addTime = System.currentTimeMillis()
                }

                // The save runs in a fresh MainScope and dismiss does not wait for it to finish.
                MainScope().launch {
                    dataSource.save(fastSend)
                }
                dismiss()
            }
        }

        binding.cancelText.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Carries the data from the field of the old encoding into the field of the new one, then
     * shows only the new one.
     */
    private fun changeEditText(lastEncoding: String, encoding: String) {
        if (lastEncoding == encoding) {
            return
        }
        if (encoding == "hex") {
            // Text to hex: the text is encoded with the old charset. For example, "AB" becomes
            // bytes 0x41 0x42, written as hex with no separator.
            if (!binding.asciiValueEdit.text.isNullOrEmpty()) { // ascii -> hex
                val value = binding.asciiValueEdit.text.toString()
                // With us-ascii, characters outside ASCII become the charset's default replacement
                // byte.
                val valueBytes = value.toByteArray(Charset.forName(lastEncoding))
                val hexValue = StringUtils.toHex(valueBytes, "")
                binding.hexValueEdit.setText(hexValue)
                binding.hexValueEdit.setSelection(hexValue.length)
            }
        } else { // hex -> 其他
            // Switching between us-ascii and utf-8 converts nothing; the text field keeps its
            // content.
            if (lastEncoding == "hex") { // hex -> ascii
                // 非16进制时不转换
                val hexValue = binding.hexValueEdit.text.toString().replace(" ", "")
                // Spaces are stripped first; anything else that is not a hex digit skips
                // conversion and leaves the text field as it was.
                if (hexValue.isNotEmpty() && hexValue.matches("[0-9a-fA-F]+".toRegex())) {
                    val value = StringUtils.toByteArray(hexValue, "")
                    // Byte sequences that are invalid in the chosen charset decode to replacement
                    // characters.
                    val valueStr = String(value, Charset.forName(encoding))
                    binding.asciiValueEdit.setText(valueStr)
                    binding.asciiValueEdit.setSelection(valueStr.length)
                }
            }
        }
        if (encoding == "hex") {
            binding.hexValueEdit.visibility = View.VISIBLE
            binding.asciiValueEdit.visibility = View.INVISIBLE
        } else {
            binding.hexValueEdit.visibility = View.INVISIBLE
            binding.asciiValueEdit.visibility = View.VISIBLE
        }
    }
}
