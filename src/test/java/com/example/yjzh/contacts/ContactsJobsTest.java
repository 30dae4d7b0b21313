/*
 * Drives both contact screens from MainActivity against the test server and a fake provider. For
 * the company directory, a department two levels deep with one member is added on the server; each
 * list level is then followed by tapping the row that names the target, ending on the member's
 * card, whose fields and dialling are checked before the saved directory is reloaded. For the
 * phone's contacts, a provider registered under the contacts authority feeds the list, which is
 * checked for order, letter jumping, search filtering and the dial intent.
 */
package com.example.yjzh.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.contacts.item.CompanyContact;
import com.taihe.school.im.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContactsApi;
import server.Users;

/**
 * The contact jobs: the company directory two levels deep down to a member's card, and the
 * phone's own contacts with search and dialling.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

	/** the phone's contacts: two people, one of them with the same number twice */
	public static class PhoneProvider extends TestSupport.RowsProvider {
		@Override
		protected Object[][] rows() {
			// Each row gives five columns in the order the provider serves them; the last two rows
			// carry the same person and number, and the list below must still show only two
			// entries.
			return new Object[][] { { 1, "Zhang San", "13900000001", "Zhang San", 1 },
					{ 2, "Li Si", "13900000002", "Li Si", 2 }, { 3, "Li Si", "13900000002", "Li Si", 2 } };
		}
	}

	/** clicks the row whose contact matches, in a company list of the given level */
	private static void open(CompanyContactsList level, String departmentOrMember) {
		// Polls until this level has loaded a row naming the target, by department name or by job
		// title, so the scan below never runs over an empty or half-loaded list.
		TestSupport.waitFor(departmentOrMember + " on screen", () -> level.contacts != null
				&& level.contacts.stream().anyMatch(c -> departmentOrMember.equals(((CompanyContact) c).getDepartmentName())
						|| departmentOrMember.equals(((CompanyContact) c).getJobTitle())));
		for (int i = 0; i < level.contacts.size(); i++) {
			CompanyContact contact = (CompanyContact) level.contacts.get(i);
			// Type 0 marks a department row, matched by its name; any other type is a member,
			// matched by job title, which is where the test finds the member's nickname.
			if (departmentOrMember.equals(contact.getType() == 0 ? contact.getDepartmentName() : contact.getJobTitle())) {
				// The matching position is passed as both position and id, with no row view.
				level.listView.performItemClick(null, i, i);
				return;
			}
		}
	}

	@Test
	public void companyTreeTwoLevelsDeepLeadsToTheMembersCard() {
		// The nano-time suffix keeps the department and member names unique among the records
		// other tests leave on the shared server.
		String tag = String.valueOf(System.nanoTime());
		Users.User kim = TestSupport.newUser("Kim" + tag);
		String school = ContactsApi.addDepartment(ContactsApi.ROOT, "School" + tag);
		String office = ContactsApi.addDepartment(school, "Office" + tag);
		// The fixed line is stored with a trailing CR LF; the card below shows it as "010-1234"
		// and dials that exact text.
		ContactsApi.addMember(office, kim, "teacher", "010-1234\r\n", "kim@school.example");

		// Logs in as a second, new user; each follow picks up the activity the previous tap
		// started, one list level per tap.
		MainActivity main = TestSupport.login(TestSupport.newUser("Me"));
		main.findViewById(R.id.main_company_contacts_btn).performClick();
		open(TestSupport.follow(CompanyContactsList.class), "School" + tag);
		open(TestSupport.follow(CompanyContactsList.class), "Office" + tag);
		open(TestSupport.follow(CompanyContactsList.class), "Kim" + tag);
		CompanyContactsPersonalActivity card = TestSupport.follow(CompanyContactsPersonalActivity.class);
		// The card's phone field holds the member's login.
		assertEquals(kim.login, ((TextView) card.findViewById(R.id.company_personal_phone)).getText().toString());
		assertEquals("010-1234", ((TextView) card.findViewById(R.id.company_personal_fixed)).getText().toString());
		assertEquals("kim@school.example", ((TextView) card.findViewById(R.id.company_personal_mail)).getText().toString());
		assertEquals("teacher", ((TextView) card.findViewById(R.id.company_personal_position)).getText().toString());
		assertEquals("结交撩友", ((TextView) card.findViewById(R.id.friend_info_add_textview)).getText().toString());
		card.findViewById(R.id.company_personal_fixed_linearlayout).performClick();
		assertEquals("tel:010-1234", shadowOf(card).getNextStartedActivity().getData().toString());

		// the saved directory comes back with the member's fields where they were
		CompanyContactsCache.setContacts(new ArrayList());
		// The in-memory list is emptied first, so whatever loadContacts returns comes from what
		// the app saved, not from what it still held.
		CompanyContactsCache.loadContacts(main);
		CompanyContact saved = (CompanyContact) CompanyContactsCache.getContacts().stream()
				.filter(c -> ((CompanyContact) c).getJobTitle().equals("Kim" + tag)).findFirst().get();
		assertEquals("kim@school.example", saved.getEmail());
		assertEquals("Office" + tag, saved.getDepartmentName());
		// A saved member's type equals its user id, so any type other than 0 both marks a member
		// and carries the id.
		assertEquals(Integer.parseInt(kim.id), saved.getType());
	}

	@Test
	public void phoneContactsAreSortedSearchedAndDialled() {
		// The provider must be registered before the screen queries contacts.
		Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
		MainActivity main = TestSupport.login(TestSupport.newUser("Me"));
		main.findViewById(R.id.main_phone_contacts_btn).performClick();
		LocalPhoneContactsList phone = TestSupport.follow(LocalPhoneContactsList.class);
		ListView list = (ListView) phone.findViewById(R.id.contact_list);
		// The three provider rows become two entries because the two Li Si rows repeat one number.
		TestSupport.waitFor("the phone's contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Li Si comes before Zhang San, so the list is in name order.
		assertEquals("Li Si", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
		TestSupport.touchLetter(phone.findViewById(R.id.fast_scroller), 'Z');
		// Touching Z on the fast scroller shows that letter in the position bubble.
		assertEquals("Z", ((TextView) phone.findViewById(R.id.fast_position)).getText().toString());

		((EditText) phone.findViewById(R.id.contact_list_search_content)).setText("zhang");
		// The lower-case search "zhang" still matches Zhang San, leaving one row.
		assertEquals(1, list.getAdapter().getCount());
		// Tapping a contact starts a dial intent with the number, not a direct call.
		list.performItemClick(null, 0, 0);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
	}
}
